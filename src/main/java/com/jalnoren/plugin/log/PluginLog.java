package com.jalnoren.plugin.log;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.listeners.LogFuncListener;
import com.jalnoren.module.view.LogView;
import com.jalnoren.util.Logger;

/**
 * 游戏日志：写入 Android 日志
 */
public class PluginLog extends LifecycleListener implements LogView {
    private static final String TAG = "GameLog";

    @Override
    public void log(String text) {
        Logger.log(TAG, text);
    }

    @Override
    public void logWith(String exceptionName, LogFuncListener listener) {
        Logger.log(TAG, exceptionName);
    }

    /**
     * @param logLevel android.util.Log 的级别(2 VERBOSE ... 6 ERROR)
     */
    @Override
    public void logWithLevel(String tag, String msg, int logLevel) {
        Log.println(logLevel, tag, String.valueOf(msg));
    }

    @Override
    public void logAll(String... params) {
        Logger.log(TAG, TextUtils.join(" ", params));
    }
}
