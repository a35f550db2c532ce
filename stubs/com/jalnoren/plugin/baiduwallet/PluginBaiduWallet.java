/*
 * Stand-in for the Baidu wallet SDK (a billing service): every payment is reported to the game's callback as
 * cancelled; nothing is ever paid.
 */
package com.jalnoren.plugin.baiduwallet;

import com.jalnoren.api.callback.PlatformCallback;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.BaiduPayView;

public class PluginBaiduWallet extends LifecycleListener implements BaiduPayView {
    private PlatformCallback callback;

    @Override
    public void initPresenter(PlatformCallback callback) {
        this.callback = callback;
    }

    @Override
    public void purchase(String payOrderId, String payBody, String payNotifyUrl) {
        cancelled();
    }

    @Override
    public void checkBaiduPay() {
        cancelled();
    }

    @Override
    public void pay(String payWay) {
        cancelled();
    }

    private void cancelled() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
