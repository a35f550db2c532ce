package com.jalnoren.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES 解密(DESede/ECB/PKCS5Padding，密文Base64)，密钥为服务器下发的 secret_key，补零或截为24字节
 */
public class CryptoUtils {
    public static String keySuffix = "";

    public static String decrypt3Des(String content) throws Exception {
        byte[] key = Arrays.copyOf(keySuffix.getBytes("UTF-8"), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
    }
}
