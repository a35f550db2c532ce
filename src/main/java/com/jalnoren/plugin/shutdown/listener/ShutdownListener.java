package com.jalnoren.plugin.shutdown.b;

/**
 * 退出页关闭回调
 */
public interface ShutdownListener {
    void onFinish();
}
