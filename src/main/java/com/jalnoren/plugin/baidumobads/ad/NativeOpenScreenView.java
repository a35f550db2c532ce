package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * 用百度信息流广告做开屏
 */
public class NativeOpenScreenView extends FrameLayout {
    private static final String NAME = "Baidu_Splash_Native";

    public NativeOpenScreenView(Context context, IShowOpenScreenCallback callback, NativeResponse response) {
        super(context);
        if (response == null) {
            callback.onError(NAME, "NoAd");
            return;
        }
        addView(new NativeAdImage(context, response));
        callback.onCreate(NAME);
    }
}
