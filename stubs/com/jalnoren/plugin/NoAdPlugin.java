/*
 * Stand-in for the outside ad SDKs (Tencent GDT, Oppo, Qihoo, Skydex, Chartboost, IronSource): no SDK is served
 * here, so every request answers "no ad" — no banner is added, no interstitial or reward ad is ready or shown.
 */
package com.jalnoren.plugin;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.BannerView;
import com.jalnoren.module.view.CloseView;
import com.jalnoren.module.view.ControlView;
import com.jalnoren.module.view.ResultView;
import com.jalnoren.module.view.ValidateView;

public class NoAdPlugin extends LifecycleListener implements BannerView, ResultView, ValidateView, ControlView, CloseView {
    @Override
    public boolean addBanner(int scence) {
        return false;
    }

    @Override
    public void removeBanner() {
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public boolean validate(String randFirst, String randSecond, String num, String keyNum) {
        return false;
    }

    @Override
    public void open() {
    }

    @Override
    public boolean isOpened() {
        return false;
    }

    @Override
    public void close() {
    }
}
