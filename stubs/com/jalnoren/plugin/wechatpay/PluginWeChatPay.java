/*
 * Stand-in for WeChat payment through the payment gateway (a billing service): every purchase and check reports an
 * error to the callback the game handed in; nothing is ever paid.
 */
package com.jalnoren.plugin.wechatpay;

import com.jalnoren.api.callback.PlatformCallbackExt;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.WeChatPayView;

public class PluginWeChatPay extends LifecycleListener implements WeChatPayView {
    private PlatformCallbackExt callback;

    @Override
    public void initPresenter(PlatformCallbackExt callback) {
        this.callback = callback;
    }

    @Override
    public void purchase(String payOrderId, String payCallbackUrl, String payToken) {
        fail();
    }

    @Override
    public void cancelPurchase() {
    }

    @Override
    public void checkWeChatPay() {
        fail();
    }

    private void fail() {
        if (callback != null) {
            callback.onError("WeChat pay is not available");
        }
    }
}
