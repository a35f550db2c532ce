/*
 * Shows one of three shutdown views chosen from the launching intent and closes itself when the
 * view reports it is done. onCreate reads the "kind" and "data" extras. Kind "2" builds an app
 * view, "3" builds a super-app view, and any other value, including a missing one, builds the
 * default view. The two non-default builders parse data as JSON into a ShutdownBean and copy its
 * fields into an ADMediaBean; they fall back to the default view when data is empty or parses to
 * null. showView then attaches a finish listener and shows the chosen view on the UI thread. Each
 * method first lets PatchProxy run a patched body, and returns that result when isSupported is
 * true.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.ShutdownBean;
import com.jalnoren.plugin.shutdown.listener.ShutdownListener;
import com.jalnoren.plugin.shutdown.view.AppViews;
import com.jalnoren.plugin.shutdown.view.DefaultViews;
import com.jalnoren.plugin.shutdown.view.ShutdownView;
import com.jalnoren.plugin.shutdown.view.ShutdownViews;
import com.jalnoren.util.ThreadUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShutdownActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in onCreate before showView runs; the UI-thread runnable reads it, so it must be
     * assigned first.
     */
    ShutdownView shutdownView;

    /**
     * Raw JSON string from the "data" extra, or null when the extra is absent.
     */
    private String data;

    @Override
    public View initContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : new RelativeLayout(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            Intent intent = getIntent();
            String kind = intent.getStringExtra("kind");
            // Stored before a builder is chosen because createAppView and createSuperAppView read
            // this field rather than taking it as an argument.
            this.data = intent.getStringExtra("data");
            // TextUtils.equals is null-safe, so a missing kind falls through to the default view.
            if (TextUtils.equals(kind, "2")) {
                this.shutdownView = createAppView();
            } else if (TextUtils.equals(kind, "3")) {
                this.shutdownView = createSuperAppView();
            } else {
                this.shutdownView = createDefaultView();
            }
            showView();
        }
    }

    private ShutdownView createSuperAppView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], ShutdownView.class);
        if (proxy.isSupported) {
            return (ShutdownView) proxy.result;
        }
        ADMediaBean bean = new ADMediaBean();
        if (TextUtils.isEmpty(this.data)) {
            return createDefaultView();
        }
        // The emptiness check above keeps null and "" away from Gson; JSON such as "null" still
        // yields null and is caught below.
        ShutdownBean shutdownBean = new Gson().fromJson(this.data, ShutdownBean.class);
        if (shutdownBean == null) {
            return createDefaultView();
        }
        // Unlike createAppView, no open URL or app name is copied here, only the image, key and
        // params.
        bean.setLocalImagePath(shutdownBean.getImage());
        bean.setAppKey(shutdownBean.getAppKey());
        bean.setJumpParams(shutdownBean.getParams());
        bean.setSuperApp(true);
        return new ShutdownViews.SuperAppBuilder(this).build(bean);
    }

    private ShutdownView createAppView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], ShutdownView.class);
        if (proxy.isSupported) {
            return (ShutdownView) proxy.result;
        }
        ADMediaBean bean = new ADMediaBean();
        if (TextUtils.isEmpty(this.data)) {
            return createDefaultView();
        }
        ShutdownBean shutdownBean = new Gson().fromJson(this.data, ShutdownBean.class);
        if (shutdownBean == null) {
            return createDefaultView();
        }
        bean.setAppLink(shutdownBean.getOpenUrl());
        bean.setLocalImagePath(shutdownBean.getImage());
        bean.setAppKey(shutdownBean.getAppKey());
        bean.setAppName(shutdownBean.getAppName());
        bean.setJumpParams(shutdownBean.getParams());
        bean.setSuperApp(true);
        return new AppViews.AppViewBuilder(this).build(bean);
    }

    private ShutdownView createDefaultView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], ShutdownView.class);
        if (proxy.isSupported) {
            return (ShutdownView) proxy.result;
        }
        ADMediaBean bean = new ADMediaBean();
        // No data is read here, so this path works whatever the intent carried; only the super-app
        // flag is set.
        bean.setSuperApp(true);
        return new DefaultViews.DefaultViewBuilder(this).build(bean);
    }

    private void showView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], Void.TYPE).isSupported) {
            // The listener is attached before show() so it is already in place when the view
            // starts.
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                        ShutdownActivity.this.shutdownView.setShutdownListener(new ShutdownListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onFinish() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
                                    // Ends the activity once the view signals it has finished.
                                    ShutdownActivity.this.finish();
                                }
                            }
                        });
                        ShutdownActivity.this.shutdownView.show();
                    }
                }
            });
        }
    }
}
