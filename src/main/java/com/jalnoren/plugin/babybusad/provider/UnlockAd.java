/*
 * Loads unlock ads whose only resource is a zip taken from the qzip URL and unpacked into the ad's
 * folder. parseAdData fills region-filtered dataList when unlock ads are enabled and not globally
 * disabled, and preloadResources processes it. needsDownload is true while isZipReady fails, and
 * downloadAdResources then fetches, records, unpacks and cleans up the zip before calling
 * nextDisplay. getAdData reads the JSON stored under adKey, and selectAdFromJson returns
 * LocalADBean JSON for the first valid, in-quota ad whose zip is ready.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description: 解锁广告来源
 */
public class UnlockAd extends AdListLoader {

    public UnlockAd() {
        tag = "ad = 解锁";
        pathPrefix = "unlock/";

        super.init("9");
    }

    @Override
    protected void parseAdData(ADJsonBean adModel) {
        // When either check fails, dataList is left as it was.
        if (AdUtils.isUnlockAdEnabled()
                && !ApkUtil.isAdDisabled()) {
            dataList = filterByRegion(adModel.getAd());
        }
    }

    @Override
    protected void preloadResources() {
        processDataList();
    }

    @Override
    protected void downloadAdResources(final ADDetailBean ad) {
        Logger.debug(tag, "文件不存在");

        downloadZip(ad, ad.getQzip(), new AdListener() {
            @Override
            public void onStart(ADDetailBean ad) {
                StatisticsManager.getInstance().recordEventWithLabel(
                        "5865125b5c6346cc9e16dbc39fd3746a", ad.getId());
            }

            @Override
            public void onSuccess(ADDetailBean ad, DownloadTask task) {
                StatisticsManager.getInstance().recordEventWithLabel(
                        "74b93e22813344719b7d5923dd67a8ef",
                        ad.getId());
                // The downloaded file's own path from the task is unpacked using the inherited
                // upZip.
                upZip(task.filePath, ad, new ItemCallback() {
                    @Override
                    public void onItemDone(ADDetailBean ad) {
                        Logger.debug(tag, "解压成功");
                        // Cleanup targets the ad folder itself, the same path that isZipReady
                        // checks.
                        deleteZipAt(ad, getFolder(ad));
                        nextDisplay();
                    }
                });
            }

            @Override
            public void onFail(ADDetailBean ad, DownloadTask task) {
                // A failed download still advances to the next ad, with no statistics event.
                nextDisplay();
            }
        });
    }

    /**
     * 判断 zip 是否就绪
     */
    private boolean isZipReady(ADDetailBean ad) {
        // Readiness is judged on the ad folder as a whole, with no zip subfolder.
        return isFileUpToDate(ad, getFolder(ad));
    }

    @Override
    public String getAdData() {
        if (AdUtils.isUnlockAdEnabled()) {
            String json = SpUtils.getString(
                    adKey, "");
            if (!TextUtils.isEmpty(json)) {
                return selectAdFromJson(json);
            }
        }
        return "";
    }

    @Override
    public String selectAdFromJson(String adData) {
        List<ADDetailBean> adList = new Gson().fromJson(adData,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());

        for (ADDetailBean ad : adList) {
            // Ads are tried in stored order, and recordShow runs only for the one returned.
            if (isValid(ad) && hasShowQuota(ad)) {
                if (isZipReady(ad)) {
                    recordShow(ad);
                    String path = getFolder(ad);
                    LocalADBean localAd = new LocalADBean();
                    localAd.setFolderPath(path);
                    localAd.setQbank(ad.getQbank());
                    localAd.setExposureUrl(ad.getExposureUrl());
                    // The unlock URL is carried in the clickUrl field.
                    localAd.setClickUrl(ad.getUnlockUrl());
                    localAd.setVertiserId(ad.getVertiserId());
                    localAd.setAdId(ad.getId());
                    // Unlike other ad types, no image paths are set; the folder path and qbank
                    // describe the content.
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
    protected boolean hasImage(ADDetailBean ad) {
        // The qzip URL is the only resource required, so an empty one makes this false.
        return !TextUtils.isEmpty(ad.getQzip());
    }

}
