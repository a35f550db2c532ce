package com.jalnoren.sharedspace.util;

import android.text.TextUtils;

/**
 * 参数检查
 */
public class ArrayUtils {
    /**
     * 全部非空时有效
     */
    public static boolean isValid(String[] values) {
        if (values == null) {
            return false;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
