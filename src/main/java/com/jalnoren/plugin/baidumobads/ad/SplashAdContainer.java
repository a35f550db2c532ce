package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * 百度开屏广告的容器：加到开屏页上，广告展示后才可见
 */
public class SplashAdContainer {
    private final FrameLayout root;

    public SplashAdContainer(Context context, ViewGroup parent, IShowOpenScreenCallback callback) {
        root = new FrameLayout(context);
        root.setVisibility(View.INVISIBLE);
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getAdRootView() {
        return root;
    }

    public void markShown() {
        root.setVisibility(View.VISIBLE);
    }
}
