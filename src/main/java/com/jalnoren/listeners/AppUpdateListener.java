package com.jalnoren.listeners;

/**
 * 检查更新结果回调
 */
public interface AppUpdateListener {
    /**
     * @param hasUpdate 是否有新版本
     */
    void onCheckResult(boolean hasUpdate);
}
