package com.jalnoren.module.view;

/**
 * 可加载视图接口。
 */
public interface LoadableView {
    /**
     * 获取标题。
     * @return 标题
     */
    String getTitle();
    /**
     * 加载内容。
     */
    void load();
    /**
     * 显示内容。
     */
    void show();
}
