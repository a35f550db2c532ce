/*
 * Forwards payment setup, cancel, check and purchase calls to a WeChatPayView that is looked up
 * again on every call. Null results are skipped with an if block rather than an early return.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.WeChatPayView;
import com.jalnoren.api.callback.PlatformCallbackExt;

public class WeChatPayBridge extends ServiceBridge {

    /**
     * If the lookup yields null here, the callback is never handed over, even if a service is
     * registered later.
     */
    public static void initPresenter(PlatformCallbackExt platformCallbackExt) {
        WeChatPayView wechatPay = getService("WeChatPay");
        if (wechatPay != null) {
            wechatPay.initPresenter(platformCallbackExt);
        }
    }

    public static void cancelPurchase() {
        WeChatPayView wechatPay = getService("WeChatPay");
        if (wechatPay != null) {
            wechatPay.cancelPurchase();
        }
    }

    public static void checkWeChatPay() {
        WeChatPayView wechatPay = getService("WeChatPay");
        if (wechatPay != null) {
            wechatPay.checkWeChatPay();
        }
    }

    public static void purchase(String payOrderId, String payCallbackUrl, String payToken) {
        WeChatPayView wechatPay = getService("WeChatPay");
        if (wechatPay != null) {
            wechatPay.purchase(payOrderId, payCallbackUrl, payToken);
        }
    }
}
