package com.jalnoren.utils;

/**
 * 字符串
 */
public class StringUtil {
    /**
     * 交换最后两个字符
     */
    public static String swapLastTwoChars(String text) {
        if (text == null || text.length() < 2) {
            return text;
        }
        int n = text.length();
        return text.substring(0, n - 2) + text.charAt(n - 1) + text.charAt(n - 2);
    }
}
