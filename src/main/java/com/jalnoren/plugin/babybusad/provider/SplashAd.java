/*
 * Loads startup ads from several sources with a fixed order of preference. parseAdData fills
 * region-filtered dataList when startup ads are allowed. Independently, it fills videoList,
 * selfAdList and pendingList when independent startup ads are on. getAdData first returns the
 * value stored under adKey. Failing that, it tries a third-party marker, then the independent data
 * stored under independentKey, then the self-ad data. selectAdFromJson records the chosen ad in
 * currentAd, which getOpenUrl, getAdId and getIsSystemBrowser read, and each returns "" until an
 * ad has been set.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.manager.AppUsageTracker;
import com.jalnoren.manager.DefaultAdConfig;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.promote.PromoteManager;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description: 开屏广告来源
 */
public class SplashAd extends AdListLoader {

    public SplashAd() {
        tag = "开屏";
        pathPrefix = "startup/";

        super.init("1");
    }

    @Override
    protected void parseAdData(ADJsonBean adModel) {
        // The two conditions are tested separately, so either block, both or neither may run.
        if (AdUtils.isStartupAdEnabled()
                && !ApkUtil.isAdDisabled()) {
            dataList = filterByRegion(adModel.getAd());
        }
        if (AdUtils.isStartupIndependentEnabled()) {
            videoList = filterByChannel(adModel.getInde());
            selfAdList = filterValid(adModel.getCommon());
            pendingList = filterValid(adModel.getSpecage());
        }
    }

    @Override
    protected void preloadResources() {
        // Preloading runs through regular ads, video ads, pending self ads and then self ads, in
        // that order.
        processDataList();
        processVideoAds();
        processPendingSelfAds();
        processSelfAds();
    }

    @Override
    protected void downloadAdResources(final ADDetailBean ad) {
        // Success and failure both call nextDisplay. The click and show events are sent only for
        // types that AdUtils.isAdType accepts, and the failure event only for the "selfad" type.
        downloadImage(ad, new AdListener() {

            @Override
            public void onStart(ADDetailBean ad) {
                reportClick(ad);
            }

            @Override
            public void onSuccess(ADDetailBean ad, DownloadTask task) {
                reportShow(ad);
                nextDisplay();
            }

            @Override
            public void onFail(ADDetailBean ad, DownloadTask task) {
                Logger.debug(tag, "图片下载失败--id=" + ad.getId());
                reportSelfAd(ad);
                nextDisplay();
            }

        });
    }

    @Override
    public String getImagePath(ADDetailBean ad) {
        String path = App.get().isPortrait ? ad
                .getVerticalImage() : ad.getImage();
        return PromoteManager.getInstance().picBaseUrl + path;
    }

    @Override
    public String getAdData() {
        Logger.debug(tag, "=== getData ===");
        if (AdUtils.isStartupAdEnabled()
                && !ApkUtil.isAdDisabled()) {
            // A non-empty stored value is returned as is, without being re-filtered here.
            String data = readValue(adKey);
            Logger.debug(tag, "getAdData === " + data);
            if (!TextUtils.isEmpty(data)) {
                return data;
            }
        }
        return getFallbackData();
    }

    private String getFallbackData() {
        // Because && short-circuits, tryStartSdk is called only when third-party ads are enabled,
        // and isAdDisabled only when tryStartSdk returns true.
        if (AdUtils.isThirdAdEnabled()
                && AppUsageTracker.getInstance().tryStartSdk()
                && !ApkUtil.isAdDisabled()) {
            return getThirdPartyAd();
        } else {
            return getIndependentAd();
        }
    }

    private String getThirdPartyAd() {
        ADMediaBean adMediaBean = new ADMediaBean();
        // Only the ad type is set on the bean, so the returned JSON marks the slot for the
        // third-party SDK.
        adMediaBean.setAdType("thirdad");
        String json = new Gson().toJson(adMediaBean);
        Logger.debug(tag, "str = " + json);
        return json;
    }

    private String getIndependentAd() {
        if (AdUtils.isStartupIndependentEnabled()) {
            return getIndependentAdData();
        } else {
            return "";
        }
    }

    private String getIndependentAdData() {
        // Falls back to getSelfAdData only when the independentKey value is missing or empty.
        String data = readValue(independentKey);
        Logger.debug(tag, "getIndependentAdData === " + data);
        if (!TextUtils.isEmpty(data)) {
            return data;
        } else {
            return getSelfAdData();
        }
    }

    public String getOpenUrl() {
        if (currentAd != null) {
            return currentAd.getOpenUrl();
        }
        return "";
    }

    final void reportSelfAd(ADDetailBean ad) {
        // Calling equals on the literal makes a null ad type simply compare false.
        if ("selfad".equals(ad.getAdType())) {
            reportStatistics("a5daca3494a4459dbe297232d2f0a15e", ad);
        }
    }

    final void reportClick(ADDetailBean ad) {
        if (AdUtils.isAdType(ad.getAdType())) {
            sendClickEvent(ad);
        }
    }

    private void sendClickEvent(ADDetailBean ad) {
        StatisticsManager.getInstance().recordEventWithValue(
                "81213C15B554E6CA6AA62181F02590DA",
                AdUtils
                        .getOpenTypeLabel(ad.getOpenType()), ad.getId());
    }

    final void reportShow(ADDetailBean ad) {
        if (AdUtils.isAdType(ad.getAdType())) {
            sendShowEvent(ad);
        }
    }

    private void sendShowEvent(ADDetailBean ad) {
        StatisticsManager.getInstance().recordEventWithValue(
                "5CF41279B210AA7EEF97EBEED44C028A",
                AdUtils
                        .getOpenTypeLabel(ad.getOpenType()), ad.getId());
    }

    public String getAdId() {
        if (currentAd != null) {
            return currentAd.getId();
        }
        return "";
    }

    public String getIsSystemBrowser() {
        if (currentAd != null) {
            return currentAd.getIsSystemBrowser();
        }
        return "";
    }

    @Override
    protected String selectAdFromJson(String adData) {
        List<ADDetailBean> adList = new Gson().fromJson(adData,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());

        // For each valid ad there are three cases in order. First, with quota left and the image
        // cached, it is recorded as shown and returned. Second, a third-party type returns only if
        // canShow allows it and otherwise skips to the next ad. Third, with a network connection
        // and quota left, it is returned without recordShow, for example a quota-left ad whose
        // image is not yet cached. The third-party case leaves currentAd unchanged.
        for (ADDetailBean ad : adList) {
            if (!isValid(ad)) {
                continue;
            }
            if (hasShowQuota(ad) && isImageCached(ad)) {
                currentAd = ad;
                recordShow(ad);
                return toMediaJson(ad);
            }
            if (AdUtils.isThirdAdType(ad.getAdType())) {
                if (canShow(ad)) {
                    return toMediaJson(ad);
                }
                continue;
            }
            // 有网且未超展示次数直接返回可用
            if (NetworkUtils.isConnected() && hasShowQuota(ad)) {
                currentAd = ad;
                return toMediaJson(ad);
            }
        }
        return "";
    }

    @Override
    public String getDefaultAdData() {
        // The startup list is assigned before delegating to the base default lookup.
        defaultList = DefaultAdConfig.getInstance()
                .getStartUpList();
        return super.getDefaultAdData();
    }

    @Override
    protected String getDefaultImage(DefaultDataBean ad) {
        // The same orientation rule used for live ads also applies to default ads.
        return App.get().isPortrait ? ad.getVerticalImage()
                : ad.getImage();
    }

    @Override
    protected String getImageUrl(ADDetailBean ad) {
        if (App.get().isPortrait) {
            return ad.getVerticalImage();
        }
        return ad.getImage();
    }

    @Override
    protected boolean hasImage(ADDetailBean ad) {
        // Only the image for the current orientation is required; the other one may be empty.
        if (App.get().isPortrait) {
            return !TextUtils.isEmpty(ad.getVerticalImage());
        } else {
            return !TextUtils.isEmpty(ad.getImage());
        }
    }

}
