/*
 * Stand-in for Huawei's in-app payment SDK (a billing service): nothing can be bought; each request is kept in
 * REQUESTS and never completes.
 */
package com.jalnoren.plugin.huaweipay;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.PayService;

import java.util.ArrayList;
import java.util.List;

public class PluginHuaweiPay extends LifecycleListener implements PayService {
    public static final List<String> REQUESTS = new ArrayList<>();

    @Override
    public void startPay(String productId, String title, String productDescription, String price, String currency, int amountInSandbox) {
        REQUESTS.add(productId + "|" + price + "|" + currency);
    }
}
