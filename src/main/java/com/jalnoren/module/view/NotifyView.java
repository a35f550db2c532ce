package com.jalnoren.module.view;

/**
 * 通知视图接口。
 */
public interface NotifyView {
    /**
     * 显示。
     */
    void show();

    /**
     * 显示消息。
     * @param message 消息
     */
    void showMessage(String message);

    /**
     * 关闭。
     */
    void dismiss();
}
