package com.jalnoren.listeners;

/**
 * 日志回调
 */
public interface LogFuncListener {
}
