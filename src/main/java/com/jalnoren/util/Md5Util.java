package com.jalnoren.util;

import java.security.MessageDigest;

/**
 * MD5 摘要(小写十六进制)
 */
public class Md5Util {
    public static String encode(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
