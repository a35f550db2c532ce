package com.jalnoren.plugin.babybusad.provider;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.util.Logger;

class MvBannerProvider$1$1 extends AdListLoader.ItemCallback {

    final MvBannerProvider$1 listener;

    MvBannerProvider$1$1(MvBannerProvider$1 listener) {
        listener.provider.super();
        this.listener = listener;
    }

    @Override
    public void onUnzipped(ADDetailBean adDetailBean) {
        Logger.d(listener.provider.tag, "\u89e3\u538b\u6210\u529f");
        listener.provider.cacheAd(adDetailBean);
        listener.provider.onLoadFinished();
    }
}
