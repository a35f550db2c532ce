package com.jalnoren.module.view;

/**
 * 提示视图接口。
 */
public interface HintView {
    /**
     * 显示提示文字。
     * @param text 提示文字
     */
    void showHint(String text);
}
