package com.jalnoren.plugin.babybusad.provider;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.util.Logger;
import com.jalnoren.i.download.DownloadTask;

class MvBannerProvider$1 extends AdListLoader.AdListener {

    final MvBannerProvider provider;

    MvBannerProvider$1(MvBannerProvider provider) {
        provider.super();
        this.provider = provider;
    }

    @Override
    public void onSuccess(ADDetailBean adDetailBean, DownloadTask task) {
        Logger.d(provider.tag,
                "info.path ==" + task.savePath);
        provider.unzipFile(task.savePath, adDetailBean, new MvBannerProvider$1$1(this));
    }

    @Override
    public void onStart(ADDetailBean adDetailBean) {
    }

    @Override
    public void onFailure(ADDetailBean adDetailBean, DownloadTask task) {
        provider.onLoadFinished();
    }
}
