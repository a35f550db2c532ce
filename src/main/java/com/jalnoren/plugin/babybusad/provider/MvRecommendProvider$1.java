package com.jalnoren.plugin.babybusad.provider;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.util.Logger;
import com.jalnoren.i.download.DownloadTask;

class MvRecommendProvider$1 extends AdListLoader.AdListener {

    final MvRecommendProvider provider;

    MvRecommendProvider$1(MvRecommendProvider provider) {
        provider.super();
        this.provider = provider;
    }

    @Override
    public void onSuccess(ADDetailBean adDetailBean, DownloadTask info) {
        Logger.d(provider.tag, "\u56fe\u7247\u4e0b\u8f7d\u5b8c\u6210 \uff1d " + adDetailBean.getId());
        provider.onLoadFinished();
    }

    @Override
    public void onStart(ADDetailBean adDetailBean) {
    }

    @Override
    public void onFailure(ADDetailBean adDetailBean, DownloadTask info) {
        Logger.d(provider.tag, "\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
        provider.onLoadFinished();
    }
}
