package com.jalnoren.module.view;

/**
 * 对话框视图接口。
 */
public interface DialogView {
    /**
     * 显示休息对话框。
     */
    void showRest();

    /**
     * 显示活动对话框。
     */
    void showDialogAct(String source, boolean isUrgeDownload);
}
