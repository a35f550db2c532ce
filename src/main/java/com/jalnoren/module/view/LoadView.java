package com.jalnoren.module.view;

/**
 * 加载视图接口。
 */
public interface LoadView {
    /**
     * 展示加载。
     */
    void display(String num);

    /**
     * 隐藏加载。
     */
    void hide();

    /**
     * 当前是否正在加载。
     * @return 是否正在加载 true = 加载中，false = 未加载
     */
    boolean isLoading();
}
