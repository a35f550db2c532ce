package com.jalnoren.plugin.toutiaoad.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * 头条信息流广告做成的开屏
 */
public class SplashAdView extends FrameLayout {
    private static final String NAME = "TT_Splash_Native";

    public SplashAdView(Context context, TTFeedAd ad, IShowOpenScreenCallback callback) {
        super(context);
        ImageView image = new ImageView(context);
        Glide.with(context).load(ad.getImageUrl()).into(image);
        addView(image);
        ad.registerViewForInteraction(image);
        if (callback != null) {
            callback.onCreate(NAME);
        }
    }
}
