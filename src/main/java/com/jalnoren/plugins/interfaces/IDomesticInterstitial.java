package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * 国内插屏广告源
 */
public interface IDomesticInterstitial {
    void preloadDomesticInterstitial(IInterstitialCallback interstitialCallback);

    boolean isDomesticInterstitialReady();

    void showDomesticInterstitial(ViewGroup viewGroup, IInterstitialCallback interstitialCallback);
}
