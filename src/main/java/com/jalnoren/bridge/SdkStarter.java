/*
 * Drives banner, interstitial, initialization and reward-ad calls against one provider registered
 * as "Gdt", viewing it as a BannerView, ResultView, ValidateView or ControlView depending on the
 * method. Most methods use ServiceBridge's getService, while the two reward-ad methods read
 * ServiceRegistry.registry directly and cast the entry. Each call is skipped, or returns false,
 * when no provider is found.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BannerView;
import com.jalnoren.module.view.ControlView;
import com.jalnoren.module.view.ResultView;
import com.jalnoren.module.view.ValidateView;
import com.jalnoren.util.ServiceRegistry;

/**
 * 广点通
 * 说明: 激励视频 + banner
 */
public class SdkStarter extends ServiceBridge {

    /**
     * Banner
     */
    public static boolean addBanner(int index) {
        BannerView bannerView = getService("Gdt");
        return bannerView != null && bannerView.addBanner(index);
    }

    public static void removeBanner() {
        BannerView bannerView = getService("Gdt");
        if (bannerView == null) return;
        bannerView.removeBanner();
    }

    /**
     * 插屏
     */
    public static void showInterstitialAd() {
        ResultView resultView = getService("Gdt");
        if (resultView == null) return;
        resultView.isSuccess();
    }

    /**
     * 初始化
     */
    public static boolean initAd(String appId, String type, String bannerId, String nativeId) {
        // initAd succeeds only when a provider exists and its validate accepts all four ids; a
        // missing provider reports false.
        ValidateView providerName = getService("Gdt");
        return providerName != null && providerName.validate(appId, type, bannerId, nativeId);
    }

    /**
     * 激励视频
     */
    public static void loadRewardAd() {
        ControlView controlView = ((ControlView) ServiceRegistry.registry.get("Gdt"));
        if (controlView == null) return;
        controlView.open();
    }

    public static boolean isRewardAdReady() {
        ControlView controlView = ((ControlView) ServiceRegistry.registry.get("Gdt"));
        return controlView != null && controlView.isOpened();
    }

}
