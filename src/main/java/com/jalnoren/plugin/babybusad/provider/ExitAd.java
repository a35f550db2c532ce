package com.jalnoren.plugin.babybusad.provider;

import com.jalnoren.manager.DefaultAdConfig;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.i.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description: 退屏广告来源
 */
public class ExitAd extends AdListLoader {

    public ExitAd() {
        tag = "退屏";
        adFolder = "shutdown/";
        super.setAdPosition("2");
    }

    @Override
    protected void parseAdConfig(ADJsonBean adModel) {
        if (AdUtils.isExitAdEnabled()) {
            commonList = parseAdList(adModel.getCommon());
            specageList = parseAdList(adModel.getSpecage());
        }
    }

    @Override
    protected void prepareAd() {
        checkCommonAd();
        checkSpecageAd();
    }

    @Override
    protected void downloadAssets(final ADDetailBean ad) {
        downloadImage(ad, new AdListener() {

            @Override
            public void onStart(ADDetailBean ad) {
            }

            @Override
            public void onSuccess(ADDetailBean ad, DownloadTask task) {
                Logger.d(tag, "图片下载完成 ＝ " + ad.getId());
                onDownloadFinished();
            }

            @Override
            public void onFailed(ADDetailBean ad, DownloadTask task) {
                Logger.d(tag, "图片下载失败");
                onDownloadFinished();
            }

        });
    }

    @Override
    public String getCachedData() {
        if (AdUtils.isExitAdEnabled()) {
            return getCommonData();
        }
        return "";
    }

    @Override
    protected String buildLocalAdData(String adData) {
        List<ADDetailBean> adList = new Gson().fromJson(adData,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());

        for (ADDetailBean ad : adList) {
            if (isAdAvailable(ad) && canShowNow(ad)) {
                return buildAdJson(ad);
            }
        }

        return "";
    }

    @Override
    public String getDefaultData() {
        defaultList = DefaultAdConfig.getInstance()
                .getShutDownList();
        return buildDefaultData();
    }

    @Override
    protected void resetState() {
        super.resetState();
        handled = false;
    }
}
