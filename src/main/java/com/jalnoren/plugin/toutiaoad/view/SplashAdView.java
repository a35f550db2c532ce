package com.jalnoren.plugin.toutiaoad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
        image.setImageBitmap(BitmapFactory.decodeFile(ad.getImageUrl()));
        addView(image);
        ad.registerViewForInteraction(image);
        if (callback != null) {
            callback.onCreate(NAME);
        }
    }
}
