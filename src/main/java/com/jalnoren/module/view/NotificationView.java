package com.jalnoren.module.view;

/**
 * 通知视图接口。
 */
public interface NotificationView {
    /**
     * 创建通知。
     */
    void createNotification();
}
