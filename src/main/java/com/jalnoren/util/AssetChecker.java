package com.jalnoren.util;

import android.content.Context;

import java.io.InputStream;

/**
 * assets 文件检查
 */
public class AssetChecker {
    public static boolean exists(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            is.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
