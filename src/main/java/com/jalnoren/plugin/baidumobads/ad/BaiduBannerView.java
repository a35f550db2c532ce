package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.jalnoren.interfaces.IBannerCallback;

import java.util.List;

/**
 * 百度信息流广告做成的 banner
 */
public class BaiduBannerView extends FrameLayout {
    private static final String NAME = "百度信息流banner";

    public BaiduBannerView(Context context, String appId, String placeId, final IBannerCallback callback) {
        super(context);
        callback.onRequest(NAME);
        AdView.setAppSid(context, appId);
        new BaiduNative(context, placeId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                if (nativeResponses == null || nativeResponses.isEmpty()) {
                    callback.onError(NAME, "NoAd");
                    return;
                }
                addView(new NativeAdImage(getContext(), nativeResponses.get(0)));
                callback.onExposure(NAME);
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                callback.onError(NAME, String.valueOf(nativeErrorCode));
            }
        }).makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build());
    }
}
