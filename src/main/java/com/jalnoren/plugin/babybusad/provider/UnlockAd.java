package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SpUtils;
import com.jalnoren.i.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description: 解锁广告来源
 */
public class UnlockAd extends AdListLoader {

    public UnlockAd() {
        tag = "ad = 解锁";
        adFolder = "unlock/";

        super.setAdPosition("9");
    }

    @Override
    protected void parseAdConfig(ADJsonBean adModel) {
        if (AdUtils.isUnlockAdEnabled()
                && !ApkUtil.isAdDisabled()) {
            mAdList = parseAds(adModel.getAd());
        }
    }

    @Override
    protected void prepareAd() {
        checkLocalAd();
    }

    @Override
    protected void downloadAssets(final ADDetailBean ad) {
        Logger.d(tag, "文件不存在");

        downloadZip(ad, ad.getQzip(), new AdListener() {
            @Override
            public void onStart(ADDetailBean ad) {
                StatisticsManager.getInstance().sendEvent(
                        "5865125b5c6346cc9e16dbc39fd3746a", ad.getId());
            }

            @Override
            public void onSuccess(ADDetailBean ad, DownloadTask task) {
                StatisticsManager.getInstance().sendEvent(
                        "74b93e22813344719b7d5923dd67a8ef",
                        ad.getId());
                unZip(task.filePath, ad, new ItemCallback() {
                    @Override
                    public void onComplete(ADDetailBean ad) {
                        Logger.d(tag, "解压成功");
                        deleteZipAt(ad, getFolderPath(ad));
                        onDownloadFinished();
                    }
                });
            }

            @Override
            public void onFailed(ADDetailBean ad, DownloadTask task) {
                onDownloadFinished();
            }
        });
    }

    /**
     * 判断 zip 是否就绪
     */
    private boolean isZipReady(ADDetailBean ad) {
        return isResourceReady(ad, getFolderPath(ad));
    }

    @Override
    public String getCachedData() {
        if (AdUtils.isUnlockAdEnabled()) {
            String str = SpUtils.getString(
                    cacheKey, "");
            if (!TextUtils.isEmpty(str)) {
                return buildLocalAdData(str);
            }
        }
        return "";
    }

    @Override
    public String buildLocalAdData(String adData) {
        List<ADDetailBean> adList = new Gson().fromJson(adData,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());

        for (ADDetailBean ad : adList) {
            if (isValidAd(ad) && checkShowCount(ad)) {
                if (isZipReady(ad)) {
                    recordShow(ad);
                    String path = getFolderPath(ad);
                    LocalADBean localAd = new LocalADBean();
                    localAd.setFolderPath(path);
                    localAd.setQbank(ad.getQbank());
                    localAd.setExposureUrl(ad.getExposureUrl());
                    localAd.setClickUrl(ad.getUnlockUrl());
                    localAd.setVertiserId(ad.getVertiserId());
                    localAd.setAdId(ad.getId());
                    return new Gson().toJson(localAd);
                }
            }
        }

        return "";
    }

    @Override
    protected boolean needsDownload(ADDetailBean ad) {
        return !isZipReady(ad);
    }

    @Override
    protected boolean hasValidMaterial(ADDetailBean ad) {
        return !TextUtils.isEmpty(ad.getQzip());
    }

}
