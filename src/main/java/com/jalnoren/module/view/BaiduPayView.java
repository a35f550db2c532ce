package com.jalnoren.module.view;

import com.jalnoren.api.callback.PlatformCallback;

/**
 * 百度支付视图接口
 */
public interface BaiduPayView {
    /**
     * 购买
     */
    void purchase(String callbackName, String name, String money);

    /**
     * 检查百度支付
     */
    void checkBaiduPay();

    /**
     * 初始化回调
     */
    void initPresenter(PlatformCallback callback);

    /**
     * 支付
     */
    void pay(String payData);

}
