package com.jalnoren.plugin.appodeal;

import android.content.Intent;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NativeAd;
import com.jalnoren.app.App;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;

public class PluginAppodeal extends BBPlugin {
    public NativeAd nativeAd;

    @Override
    public void onCreate() {
        Appodeal.disableNetwork(App.get(), "cheetah");

        Appodeal.disableLocationPermissionCheck();
        Appodeal.setAutoCacheNativeIcons(true);
        Appodeal.setAutoCacheNativeMedia(false);
        String appId = App.get().METADATA.getString("AP1");
        //反转appid后两位
        String id = StringUtil.swapLastTwoChars(appId);
        initInterstitial(id);
    }

    private void initInterstitial(String id) {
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
                LogUtil.t(text);
            }
        });
        Appodeal.initialize(App.get().mainActivity, id, 1);
    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    public boolean showNative() {
        LogUtil.t("PluginAppodeal showNative");
        return showInterstitial();
    }

    private boolean showInterstitial() {
        boolean result = true;
        if (Appodeal.isLoaded(1)) {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appodeal.show(App.get().mainActivity, 1);
                }
            });
        } else {
            LogUtil.t("no loaded");
            result = false;
        }
        return result;
    }
}
