package com.jalnoren.module.view;

/**
 * 点击视图接口。
 */
public interface ClickView {
    /**
     * 处理点击事件。
     */
    void onClick();
}
