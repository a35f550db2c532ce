/*
 * Declares logging hooks for plain, listener-bound, levelled and varargs messages.
 */
package com.jalnoren.module.view;

import com.jalnoren.listeners.LogFuncListener;

/**
 * 日志视图接口
 */
public interface LogView {
    void log(String text);
    void logWith(String exceptionName, LogFuncListener listener);
    void logWithLevel(String tag, String msg, int logLevel);
    void logAll(String... params);
}
