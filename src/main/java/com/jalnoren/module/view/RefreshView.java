package com.jalnoren.module.view;

/**
 * 刷新视图接口。
 */
public interface RefreshView {
    /**
     * 刷新。
     */
    void refresh();
}
