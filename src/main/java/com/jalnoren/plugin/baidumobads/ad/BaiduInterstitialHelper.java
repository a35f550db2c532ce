package com.jalnoren.plugin.baidumobads.ad;

import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * 用百度信息流广告做插屏
 */
public class BaiduInterstitialHelper {
    public static final BaiduInterstitialHelper INSTANCE = new BaiduInterstitialHelper();
    private static final String NAME = "Baidu_Interstitial_Native";

    public void show(NativeResponse response, ViewGroup viewGroup, IInterstitialCallback callback) {
        if (response == null) {
            callback.loadFailure(NAME, "NoAd");
            return;
        }
        viewGroup.addView(new NativeAdImage(viewGroup.getContext(), response));
    }
}
