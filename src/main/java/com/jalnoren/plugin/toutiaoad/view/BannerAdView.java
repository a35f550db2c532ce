package com.jalnoren.plugin.toutiaoad.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalnoren.interfaces.IBannerCallback;

import java.util.List;

/**
 * 头条信息流广告做成的 banner
 */
public class BannerAdView extends FrameLayout {
    private static final String NAME = "TT_Banner_Native";

    public BannerAdView(Context context, TTAdNative adNative, String codeId, final IBannerCallback callback) {
        super(context);
        if (callback != null) {
            callback.onRequest(NAME);
        }
        adNative.loadFeedAd(new AdSlot.Builder().setCodeId(codeId).build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(NAME, code + "_" + message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onError(0, "NoAd");
                    return;
                }
                show(ads.get(0));
                if (callback != null) {
                    callback.onExposure(NAME);
                }
            }
        });
    }

    private void show(TTFeedAd ad) {
        ImageView image = new ImageView(getContext());
        Glide.with(getContext()).load(ad.getImageUrl()).into(image);
        addView(image);
        ad.registerViewForInteraction(image);
    }
}
