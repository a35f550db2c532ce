package com.jalnoren.module.view;

/**
 * 支付视图接口。
 */
public interface PayView {
    /**
     * 显示支付 Activity。
     */
    void showPayActivity(String adPrice);

    /**
     * 显示移除横幅。
     */
    void showRemoveBanner();
}
