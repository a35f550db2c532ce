/*
 * Forwards payment setup, purchase, check and pay calls to a BaiduPayView that is looked up again
 * on every call. Null results are skipped with an if block instead of an early return, with the
 * same effect.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BaiduPayView;
import com.jalnoren.api.callback.PlatformCallback;

public class BaiduWalletBridge extends ServiceBridge {

    /**
     * If the lookup yields null here, the callback is never handed over, even if a service is
     * registered later.
     */
    public static void initPresenter(PlatformCallback platformCallback) {
        BaiduPayView baiduPay = getService("BaiduWallet");
        if (baiduPay != null) {
            baiduPay.initPresenter(platformCallback);
        }
    }

    public static void purchase(String payOrderId, String payBody, String payNotifyUrl) {
        BaiduPayView baiduPay = getService("BaiduWallet");
        if (baiduPay != null) {
            baiduPay.purchase(payOrderId, payBody, payNotifyUrl);
        }
    }

    public static void checkBaiduPay() {
        BaiduPayView baiduPay = getService("BaiduWallet");
        if (baiduPay != null) {
            baiduPay.checkBaiduPay();
        }
    }

    public static void pay(String payWay) {
        BaiduPayView baiduPay = getService("BaiduWallet");
        if (baiduPay != null) {
            baiduPay.pay(payWay);
        }
    }
}
