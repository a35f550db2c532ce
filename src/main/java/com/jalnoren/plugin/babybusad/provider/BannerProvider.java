/*
 * Loads banner ads through the shared AdListLoader flow. parseAdData keeps the region-filtered ad
 * list only when banners are on and ads are not disabled, preloadResources hands that list to
 * processDataList, and assembleAds saves it. When asked, getAdData reads the JSON stored under
 * adKey and selectAdFromJson returns the first entry that is in time, has an image and may be
 * shown. That entry has its show recorded and is converted by toMediaJson. An empty string means
 * no ad is available.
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
 * Banner 广告 Provider
 */
public class BannerProvider extends AdListLoader {

    /**
     * tag and pathPrefix are assigned before super.init runs, so they already hold these values
     * during that call.
     */
    public BannerProvider() {
        this.tag = "\u6e38\u620fbanner";
        this.pathPrefix = "banner/";
        super.init("17");
    }

    @Override
    protected void assembleAds() {
        saveAdList();
    }

    @Override
    protected void parseAdData(ADJsonBean adJsonBean) {
        // When this guard fails, dataList is not assigned at all, so it keeps its earlier value
        // rather than being cleared.
        if (AdUtils.isBannerOn() && !ApkUtil.isAdDisabled()) {
            dataList = filterByRegion(adJsonBean.getAd());
        }
    }

    @Override
    protected void preloadResources() {
        if (AdUtils.isBannerOn()) {
            processDataList();
        }
    }

    /**
     * Banners do no per-ad download of their own here.
     */
    @Override
    protected void downloadAdResources(ADDetailBean adDetailBean) {

    }

    @Override
    public String getAdData() {
        String data = "";
        if (AdUtils.isBannerOn()) {
            data = readValue(adKey);
            // A missing or empty stored value skips parsing entirely and falls through to the
            // empty result.
            if (!TextUtils.isEmpty(data)) {
                return selectAdFromJson(data);
            }
        }
        return "";
    }

    @Override
    protected String selectAdFromJson(String json) {
        List<ADDetailBean> traces = new Gson().fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        // Entries are tried in stored order and the first that passes all three checks wins;
        // recordShow runs only for that returned entry.
        for (ADDetailBean detailBean : traces) {
            boolean isTimeOK = isInTime(detailBean);
            if (isTimeOK && hasImage(detailBean) && canShow(detailBean)) {
                recordShow(detailBean);
                return toMediaJson(detailBean);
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
        // The image path comes from getLocalPath, not from a field of the entry.
        mediaBean.setAppImagePath(getLocalPath(adDetailBean));
        mediaBean.setOpenType(adDetailBean.getOpenType());
        mediaBean.setAdID(adDetailBean.getId());
        mediaBean.setMediaType(adDetailBean.getMediaType());
        mediaBean.setAppSize(adDetailBean.getAppSize());
        mediaBean.setUpdateTime(adDetailBean.getUpdateTime());
        mediaBean.setIsSystemBrowser(adDetailBean.getIsSystemBrowser());
        String json = new Gson().toJson(mediaBean);
        Logger.debug(tag, "str = " + json);
        return json;
    }

}
