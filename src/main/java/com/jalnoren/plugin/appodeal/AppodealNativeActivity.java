/*
 * Shows the native ad held by the registered Appodeal plugin in a full-screen layout with a close
 * button. initView sizes each view, and initData sends a show event and binds the plugin's
 * NativeAd image and interaction to the item view. finish records a close event and applies a fade
 * transition.
 */
package com.jalnoren.plugin.appodeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appodeal.ads.NativeAd;
import com.jalnoren.R;
import com.jalnoren.util.ServiceRegistry;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.widgets.BBActivity;

/**
 * 描述: Native广告展示池
 */

public class AppodealNativeActivity extends BBActivity {
    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.dialog_native, null);
    }

    @Override
    protected void initData() {
        BBUmengAnalytics.get().sendEvent(AppodealConst.SHOW);

        // The plugin is found under the "Appodeal" key, and its nativeAd field is used without a
        // null check, so it must be set before this activity opens.
        PluginAppodeal appodeal = (PluginAppodeal) ServiceRegistry.instance.get("Appodeal");
        NativeAd nativeAd = appodeal.nativeAd;
        RelativeLayout nativeView = findView(R.id.native_item);
        // Registering the container lets the SDK handle interaction on that view before the ad
        // image is set and the view is shown.
        nativeAd.registerViewForInteraction(nativeView);
        ((ImageView) nativeView.findViewById(R.id.native_image)).setImageBitmap(nativeAd.getImage());
        nativeView.setVisibility(View.VISIBLE);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        RelativeLayout rlNative = findView(R.id.native_item);
        initNormalView(rlNative, 1610, 0);
        ImageView ivNative = findView(R.id.native_image);
        initNormalView(ivNative, 1337, 700, 84, 193);
        ImageView ivFrame = findView(R.id.iv_frame);
        initNormalView(ivFrame, 1540, 921);
        ImageView ivAd = findView(R.id.iv_ad);
        initNormalView(ivAd, 210, 399, 7);
        ImageView ivClose = findView(R.id.iv_close);
        initNormalView(ivClose, 210, 210);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including the close button, fades out and sends the CLOSE event.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        BBUmengAnalytics.get().sendEvent(AppodealConst.CLOSE);
    }
}
