package com.jalnoren.sharedspace.util;

import android.util.Log;

import com.jalnoren.sharedspace.base.SharedSpaceConfig;

/**
 * 共享空间日志(调试模式)
 */
public class Logger {
    public static void log(String tag, String msg) {
        if (SharedSpaceConfig.debug) {
            Log.d(tag, msg);
        }
    }
}
