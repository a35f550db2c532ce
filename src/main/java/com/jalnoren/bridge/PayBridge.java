/*
 * Starts an in-app purchase through the PayService looked up on each call, passing every product
 * field and amountInSandbox through unchanged; when none is found the call does nothing.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.PayService;

/**
 * 应用内支付
 *
 */
public class PayBridge extends ServiceBridge {

    public static void startPay(String productId, String title, String productDescription, String price, String currency, int amountInSandbox) {
        PayService payService = getService("HuaweiPay");
        if (payService == null) return;
        payService.startPay(productId, title, productDescription, price, currency, amountInSandbox);
    }

}
