/*
 * Loads exit-screen ads through AdListLoader. The constructor sets the log tag and the "shutdown/"
 * storage prefix before calling init. parseAdData fills selfAdList from the common list and
 * pendingList from the specage list. preloadResources then works through the pending ads before
 * the self ads, and each ad needs only its image downloaded. At read time, getAdData returns the
 * self-ad data, and selectAdFromJson picks the first stored ad that passes isValid and canShow.
 */
package com.jalnoren.plugin.babybusad.provider;

import com.jalnoren.manager.DefaultAdConfig;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description: 退屏广告来源
 */
public class ExitAd extends AdListLoader {

    public ExitAd() {
        tag = "退屏";
        pathPrefix = "shutdown/";
        super.init("2");
    }

    @Override
    protected void parseAdData(ADJsonBean adModel) {
        // When exit ads are disabled, neither list is assigned here and both keep their previous
        // values.
        if (AdUtils.isExitAdEnabled()) {
            selfAdList = filterValid(adModel.getCommon());
            pendingList = filterValid(adModel.getSpecage());
        }
    }

    @Override
    protected void preloadResources() {
        processPendingSelfAds();
        processSelfAds();
    }

    @Override
    protected void downloadAdResources(final ADDetailBean ad) {
        downloadImage(ad, new AdListener() {

            @Override
            public void onStart(ADDetailBean ad) {
            }

            @Override
            public void onSuccess(ADDetailBean ad, DownloadTask task) {
                Logger.debug(tag, "图片下载完成 ＝ " + ad.getId());
                // Success and failure both call nextDisplay, so a failed image still moves on to
                // the next ad.
                nextDisplay();
            }

            @Override
            public void onFail(ADDetailBean ad, DownloadTask task) {
                Logger.debug(tag, "图片下载失败");
                nextDisplay();
            }

        });
    }

    @Override
    public String getAdData() {
        if (AdUtils.isExitAdEnabled()) {
            return getSelfAdData();
        }
        return "";
    }

    @Override
    protected String selectAdFromJson(String adData) {
        List<ADDetailBean> adList = new Gson().fromJson(adData,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());

        // List order decides which ad is chosen, and an empty list returns an empty string.
        for (ADDetailBean ad : adList) {
            if (isValid(ad) && canShow(ad)) {
                return toMediaJson(ad);
            }
        }

        return "";
    }

    @Override
    public String getDefaultAdData() {
        // defaultList is assigned before the super call, so the inherited default lookup runs on
        // the shutdown list.
        defaultList = DefaultAdConfig.getInstance()
                .getShutDownList();
        return super.getDefaultAdData();
    }

    @Override
    protected void resetState() {
        super.resetState();
        // handled is cleared only after the base reset has run.
        handled = false;
    }
}
