package com.jalnoren.module.view;

/**
 * 控制视图接口。
 */
public interface ControlView {
    /**
     * 打开。
     */
    void open();

    /**
     * 是否已打开。
     */
    boolean isOpened();
}
