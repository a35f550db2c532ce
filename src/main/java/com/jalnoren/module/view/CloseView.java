package com.jalnoren.module.view;

/**
 * 关闭视图接口。
 */
public interface CloseView {
    /**
     * 关闭界面。
     */
    void close();
}
