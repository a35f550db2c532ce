package com.jalnoren.module.view;

import com.jalnoren.listeners.AppUpdateListener;

/**
 * 应用更新视图接口
 */
public interface AppUpdateView {

    /**
     * 检查更新
     */
    void checkUpdate(String url, int silent, AppUpdateListener listener);

    /**
     * 设置是否开启更新
     */
    void setUpdateEnabled(boolean enabled);
}
