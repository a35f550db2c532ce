package com.jalnoren.crypto;

import android.util.Base64;

import com.jalnoren.util.RsaUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * RSA 非对称加密工具类
 *
 * 功能：生成 RSA 密钥对，支持公钥加密/私钥解密
 * 特点：使用 RsaUtils 工具类完成具体加密操作
 */
public class RsaHelper {
    public PublicKey publicKey;
    public PrivateKey privateKey;

    /**
     * 生成 RSA 密钥对
     * 使用 RSA 算法生成 2048 位密钥对，自动保存到实例变量中
     */
    public void generateKeyPair() {
        // If RSA is unavailable, the exception is only printed and both keys keep their old
        // values, which are null on a fresh instance. The Base64 getters would then throw
        // NullPointerException.
        try {
            // 使用 RSA 算法初始化密钥生成器
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            // 设置密钥长度为 2048 位
            keyGen.initialize(2048);
            // 生成密钥对
            KeyPair keyPair = keyGen.generateKeyPair();

            // 保存公钥和私钥
            publicKey = keyPair.getPublic();
            // Calling this again replaces both keys together. Data encrypted with an earlier
            // public key can then no longer be decrypted by this instance.
            privateKey = keyPair.getPrivate();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用公钥加密数据
     *
     * @param data 要加密的原始数据
     * @return 加密后的字符串
     */
    public String encryptWithPublic(String data) {
        // 通过本实例的公钥加密数据
        return RsaUtils.encryptByPublicKey(data, publicKey);
    }

    /**
     * 使用私钥解密数据
     *
     * @param encryptedData 加密后的字符串
     * @return 解密后的数据
     */
    public String decryptWithPrivate(String encryptedData){
        // 通过本实例的私钥解密数据
        return RsaUtils.decryptByPrivateKey(encryptedData, privateKey);
    }


    /**
     * 使用给定的公钥字符串加密数据
     *
     * @param data   要加密的原始数据
     * @param pubKey 公钥字符串
     * @return 加密后的字符串
     */
    public String cipherWithKey(String data, String pubKey) {
        // Only the given key string is used. This instance's key pair is neither needed nor
        // changed.
        return RsaUtils.encryptByPublicKeyString(data, pubKey);
    }

    /**
     * 获取公钥的 Base64 编码字符串
     *
     * @return 公钥的 Base64 编码字符串
     */
    public String getPublicKeyBase64() {
        // Base64.DEFAULT wraps lines and adds a trailing newline, so a receiver that expects one
        // line must strip them.
        return Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
    }

    
    /**
     * 获取私钥的 Base64 编码字符串
     *
     * @return 私钥的 Base64 编码字符串
     */
    public String getPrivateKeyBase64() {
        return Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
    }

    
}
