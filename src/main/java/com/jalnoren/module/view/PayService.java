package com.jalnoren.module.view;

/**
 * 应用商店的应用内支付
 */
public interface PayService {
    void startPay(String productId, String title, String productDescription, String price, String currency, int amountInSandbox);
}
