package com.jalnoren.module.view;

import com.jalnoren.api.callback.PlatformCallbackExt;

/**
 * 微信支付视图接口
 */
public interface WeChatPayView {
    /**
     * 购买
     */
    void purchase(String callbackName, String name, String money);

    /**
     * 取消支付
     */
    void cancelPurchase();

    /**
     * 检查微信支付
     */
    void checkWeChatPay();

    /**
     * 初始化回调
     */
    void initPresenter(PlatformCallbackExt callback);
}
