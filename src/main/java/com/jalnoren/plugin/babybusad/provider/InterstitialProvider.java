/*
 * Loads interstitial ads plus two self-promotion lists. parseAdData fills dataList from
 * region-filtered ads when interstitials are on and ads are not disabled, and it fills selfAdList
 * and pendingList from the common and specage lists when common ads are on. preloadResources then
 * processes the three lists in a fixed order. assembleAds splits resultList into banner-type,
 * video and image lists stored under three keys. getAdData returns the value stored under adKey,
 * or falls back to getSelfAdData when that value is empty or interstitials are off.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 插屏广告 Provider
 */
public class InterstitialProvider extends AdListLoader {

    public InterstitialProvider() {
        this.tag = "\u63d2\u5c4f";
        this.pathPrefix = "infix/";
        super.init("3");
    }

    @Override
    protected void parseAdData(ADJsonBean adJsonBean) {
        if (AdUtils.isInterstitialOn() && !ApkUtil.isAdDisabled()) {
            dataList = filterByRegion(adJsonBean.getAd());
        }
        // This check is independent of the interstitial switch, so self ads can still load while
        // interstitials are off or ads are disabled.
        if (AdUtils.isCommonOn()) {
            selfAdList = filterValid(adJsonBean.getCommon());
            pendingList = filterValid(adJsonBean.getSpecage());
        }
    }

    @Override
    protected void preloadResources() {
        // The plain ad list is processed first, then the pending self ads, then the common self
        // ads.
        processDataList();
        processPendingSelfAds();
        processSelfAds();
    }

    @Override
    protected void assembleAds() {
        // The three lists are cleared first so entries from an earlier assemble are not added a
        // second time.
        resetAdList();
        resetVideoList();
        resetImageList();
        for (ADDetailBean detailBean : resultList) {
            // The checks run in order: an entry whose ad type matches goes to bannerList even if
            // its media type is video or image. An entry that matches none of the three checks is
            // dropped.
            if (AdUtils.isAdType(detailBean.getAdType())) {
                bannerList.add(detailBean);
            } else if (AdUtils.isVideoMedia(detailBean.getMediaType())) {
                videoList.add(detailBean);
            } else if (AdUtils.isImageMedia(detailBean.getMediaType())) {
                imageList.add(detailBean);
            }
        }
        // The banner list is stored with persistPlain, while the video and image lists go through
        // persistCached under independentKey and selfAdKey.
        persistPlain(adKey, bannerList);
        persistCached(independentKey, videoList);
        persistCached(selfAdKey, imageList);
    }

    @Override
    protected void downloadAdResources(ADDetailBean adDetailBean) {

    }

    @Override
    public String getAdData() {
        String data = "";
        if (AdUtils.isInterstitialOn()) {
            // The stored string is returned as is; it does not pass through selectAdFromJson here.
            data = getCachedAdData();
            if (!TextUtils.isEmpty(data)) {
                return data;
            }
        }
        return getCommonAdData();
    }

    private String getCachedAdData() {
        String data = readValue(adKey);
        if (!TextUtils.isEmpty(data)) {
            return data;
        }
        return "";
    }

    private String getCommonAdData() {
        // When common ads are off, both the interstitial and the self-ad routes can come back
        // empty, giving an empty string.
        if (AdUtils.isCommonOn()) {
            return getSelfAdData();
        }
        return "";
    }

    @Override
    protected String selectAdFromJson(String json) {
        List<ADDetailBean> traces = new Gson().fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean detailBean : traces) {
            boolean isTimeOK = isInTime(detailBean);
            // Entries that are out of time are skipped outright.
            if (isTimeOK) {
                // This normal route needs an image and canShow, and it records the show before
                // returning.
                if (hasImage(detailBean) && canShow(detailBean)) {
                    recordShow(detailBean);
                    return toMediaJson(detailBean);
                }
                // 长广告类型单独校验
                if (AdUtils.isLongAdType(detailBean.getAdType()) && isLongAdValid(detailBean)) {
                    return toMediaJson(detailBean);
                }
            }
        }
        return "";
    }

    @Override
    public String toMediaJson(ADDetailBean adDetailBean) {
        ADMediaBean mediaBean = new ADMediaBean();
        mediaBean.setAdType(adDetailBean.getAdType());//广告类型
        mediaBean.setMediaAge(adDetailBean.getMediaAge());
        mediaBean.setVertiserId(adDetailBean.getVertiserId());
        mediaBean.setAppKey(getAppKey(adDetailBean));//appkey
        mediaBean.setAppName(adDetailBean.getAppName());
        mediaBean.setAppLink(adDetailBean.getOpenUrl());
        mediaBean.setAppImagePath(getLocalPath(adDetailBean));
        mediaBean.setOpenType(adDetailBean.getOpenType());
        mediaBean.setAdID(adDetailBean.getId());
        mediaBean.setMediaType(adDetailBean.getMediaType());
        mediaBean.setAppSize(adDetailBean.getAppSize());
        mediaBean.setUpdateTime(adDetailBean.getUpdateTime());
        // Unlike the banner output, the JSON also carries video, size, tracking URL, ident and
        // showNum fields.
        mediaBean.setVideoType(adDetailBean.getVideoType());//视频
        mediaBean.setVideoTime(adDetailBean.getVideoTime());//视频
        mediaBean.setIqyId(adDetailBean.getIqyId());//视频
        mediaBean.setVideo(getVideoUrl(adDetailBean));//视频

        mediaBean.setImageWidth(adDetailBean.getImageWidth());//尺寸
        mediaBean.setImageHeight(adDetailBean.getImageHeight());//尺寸

        mediaBean.setClickUrl(adDetailBean.getClickUrl());
        mediaBean.setExposureUrl(adDetailBean.getExposureUrl());
        mediaBean.setIsSystemBrowser(adDetailBean.getIsSystemBrowser());
        mediaBean.setIdent(adDetailBean.getIdent());
        mediaBean.setShowNum(adDetailBean.getShowNum());
        String json = new Gson().toJson(mediaBean);
        Logger.debug(tag, "str = " + json);
        return json;
    }

    @Override
    protected void resetState() {
        // The base reset runs first, then hasLongAd is cleared.
        super.resetState();
        hasLongAd = false;
    }

}
