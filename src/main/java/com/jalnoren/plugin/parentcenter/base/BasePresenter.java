package com.jalnoren.plugin.parentcenter.base;

/**
 * 页签的数据层，结果交给视图
 */
public class BasePresenter<V> {
    protected final V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
