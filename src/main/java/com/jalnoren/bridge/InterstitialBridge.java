/*
 * The same PROVIDER_NAME is looked up as a ResultView in providerName and as a CloseView in
 * loadInterstitial. Each call is skipped when the lookup yields null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.CloseView;
import com.jalnoren.module.view.ResultView;

/**
 * 插屏广告
 */
public class InterstitialBridge extends ServiceBridge {

    private static final String PROVIDER_NAME = "Interstitial";

    public static void providerName() {
        ResultView resultView = getService(PROVIDER_NAME);
        if (resultView == null) return;
        resultView.isSuccess();
    }

    public static void loadInterstitial() {
        CloseView closeView = getService(PROVIDER_NAME);
        if (closeView == null) return;
        closeView.close();
    }

}
