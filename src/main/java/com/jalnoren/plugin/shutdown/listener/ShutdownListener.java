package com.jalnoren.plugin.shutdown.listener;

/**
 * 退出页关闭回调
 */
public interface ShutdownListener {
    void onFinish();
}
