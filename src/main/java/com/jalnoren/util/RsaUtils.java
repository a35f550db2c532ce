package com.jalnoren.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密(RSA/ECB/PKCS1Padding，结果Base64)，失败时返回空串
 */
public class RsaUtils {

    public static String encryptByPublicKey(String data, PublicKey publicKey) {
        try {
            return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, publicKey, data.getBytes("UTF-8"), 117), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    /**
     * 使用Base64编码的公钥加密
     */
    public static String encryptByPublicKeyString(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey.replaceAll("\\s", ""), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            return encryptByPublicKey(data, key);
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    public static String decryptByPrivateKey(String data, PrivateKey privateKey) {
        try {
            return new String(doFinal(Cipher.DECRYPT_MODE, privateKey, Base64.decode(data, Base64.DEFAULT),
                    ((java.security.interfaces.RSAKey) privateKey).getModulus().bitLength() / 8), "UTF-8");
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    // 分段处理：每段加密117字节(1024位及以上的密钥都可)，解密按密钥长度(2048位为256字节)
    private static byte[] doFinal(int mode, Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }
}
