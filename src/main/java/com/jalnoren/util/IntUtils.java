/*
 * Parses decimal strings into ints and falls back to zero or to a caller's default for null,
 * empty, non-numeric or out-of-range text. Parse failures are printed as stack traces.
 */
package com.jalnoren.util;

import android.text.TextUtils;

/**
 * Int转换类
 */
public class IntUtils {

    public static int toIntOrZero(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                return Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int toIntOrDefault(String text, int defaultInt) {
        try {
            if (!TextUtils.isEmpty(text)) {
                return Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Both branches yield defaultInt, so a zero default simply returns zero.
        return defaultInt != 0 ? defaultInt : 0;
    }
}
