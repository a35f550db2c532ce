package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * 页面视图：加载中与失败提示
 */
public interface BaseView {
    void showLoding();

    void showResultFail(String msg);
}
