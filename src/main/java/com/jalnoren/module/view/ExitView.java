package com.jalnoren.module.view;

/**
 * 退出视图接口。
 */
public interface ExitView {
    /**
     * 显示退出游戏对话框。
     */
    void showExitGameDialog();
}
