/*
 * Connects the Appodeal SDK to the app's plugin lifecycle and ad interfaces, using only the ad
 * type value 1. onCreate configures the SDK and derives the app id from the manifest metadata
 * "AP1". It registers callbacks that report load, show, click and close to analytics, then
 * initializes the SDK with the main activity. isSuccess and showNative both depend on
 * Appodeal.isLoaded(1), while the banner methods report that no banner exists.
 */
package com.jalnoren.plugin.appodeal;

import android.content.Intent;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NativeAd;
import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.BannerView;
import com.jalnoren.module.view.ResultView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.Logger;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.util.ThreadUtils;

public class PluginAppodeal extends LifecycleListener implements ResultView, BannerView {
    public NativeAd nativeAd;

    @Override
    public void onCreate() {
        // The "cheetah" network and the location permission check are disabled before
        // Appodeal.initialize runs at the end of initInterstitial.
        Appodeal.disableNetwork(App.get(), "cheetah");

        Appodeal.disableLocationPermissionCheck();
        // Native icons are cached automatically, but native media is not.
        Appodeal.setAutoCacheNativeIcons(true);
        Appodeal.setAutoCacheNativeMedia(false);
        String appId = App.get().metaData.getString("AP1");
        //反转appid后两位
        String id = StringUtil.swapLastTwoChars(appId);
        initInterstitial(id);
    }

    private void initInterstitial(String id) {
        // Callbacks are registered before Appodeal.initialize is called, and each event is both
        // sent to analytics and logged.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
                BBUmengAnalytics.get().sendEvent(AppodealConst.LOAD_SUCCESS);
                log("onInterstitialLoaded");
            }

            @Override
            public void onInterstitialFailedToLoad() {
                BBUmengAnalytics.get().sendEvent(AppodealConst.LOAD_FAILURE);
                log("onInterstitialFailedToLoad");
            }

            @Override
            public void onInterstitialShown() {
                BBUmengAnalytics.get().sendEvent(AppodealConst.SHOW);
                log("onInterstitialShown");
            }

            @Override
            public void onInterstitialClicked() {
                BBUmengAnalytics.get().sendEvent(AppodealConst.CLICK);
                log("onInterstitialClicked");
            }

            @Override
            public void onInterstitialClosed() {
                BBUmengAnalytics.get().sendEvent(AppodealConst.CLOSE);
                log("onInterstitialClosed");
            }

            void log(String text) {
                Logger.info(text);
            }
        });
        Appodeal.initialize(App.get().mainActivity, id, 1);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * 插屏是否已加载
     */
    @Override
    public boolean isSuccess() {
        return Appodeal.isLoaded(1);
    }

    /**
     * 没有 banner 广告
     */
    @Override
    public boolean addBanner(int scence) {
        // Always returns false, so callers see this plugin as having no banner.
        return false;
    }

    @Override
    public void removeBanner() {
    }

    /**
     * Shows the type 1 ad through showInterstitial; the nativeAd field is not used here.
     */
    public boolean showNative() {
        Logger.info("PluginAppodeal showNative");
        return showInterstitial();
    }

    /**
     * Returns true once the show is posted to the UI thread, before the ad appears. If nothing is
     * loaded, it logs and returns false.
     */
    private boolean showInterstitial() {
        boolean result = true;
        if (Appodeal.isLoaded(1)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appodeal.show(App.get().mainActivity, 1);
                }
            });
        } else {
            Logger.info("no loaded");
            result = false;
        }
        return result;
    }
}
