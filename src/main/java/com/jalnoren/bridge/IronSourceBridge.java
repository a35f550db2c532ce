/*
 * Reports whether the provider under PROVIDER_NAME is ready: false when the lookup yields null,
 * otherwise whatever its isSuccess returns.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.ResultView;

/**
 * IronSource（聚合广告）
 *
 */
public class IronSourceBridge extends ServiceBridge {

    private static final String PROVIDER_NAME = "IronSource";

    public static boolean isIronSourceReady() {
        ResultView resultView = getService(PROVIDER_NAME);
        return resultView != null && resultView.isSuccess();
    }

}
