/*
 * Provides a single MV recommendation taken from the common self-ad list. parseAdData fills
 * selfAdList when the recommendation switch is on. preloadResources uses the overridden
 * processPendingSelfAds to put only the first entry, tagged "selfad", into resultList.
 * downloadAdResources fetches that entry's image and calls nextDisplay whether the download
 * succeeds or fails. getAdData reads the JSON stored under independentKey and returns the first
 * entry passing isValid as a LocalADBean JSON string, or an empty string.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.util.download.DownloadTask;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * MV 推荐 Provider
 */
public class MvRecommendProvider extends AdListLoader {

    public MvRecommendProvider() {
        this.tag = "mv\u63a8\u8350";
        this.pathPrefix = "mvre/";
        super.init("13");
    }

    @Override
    protected void parseAdData(ADJsonBean adJsonBean) {
        if (AdUtils.isMvRecommendOn()) {
            // Unlike the other providers, this path does not check whether ads are disabled.
            selfAdList = filterValid(adJsonBean.getCommon());
        }
    }

    @Override
    protected void preloadResources() {
        processPendingSelfAds();
    }

    @Override
    protected void downloadAdResources(ADDetailBean adDetailBean) {
        Logger.debug(tag, "\u6587\u4ef6\u4e0d\u5b58\u5728");
        // Only the image is downloaded; both outcomes advance with nextDisplay.
        downloadImage(adDetailBean, new AdListener() {

            @Override
            public void onSuccess(ADDetailBean adDetailBean, DownloadTask info) {
                Logger.debug(tag, "\u56fe\u7247\u4e0b\u8f7d\u5b8c\u6210 \uff1d " + adDetailBean.getId());
                nextDisplay();
            }

            @Override
            public void onStart(ADDetailBean adDetailBean) {
            }

            @Override
            public void onFail(ADDetailBean adDetailBean, DownloadTask info) {
                Logger.debug(tag, "\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
                nextDisplay();
            }
        });
    }

    @Override
    public void processPendingSelfAds() {
        // Only index 0 is used. With three entries, only the first is added; a null first entry
        // adds nothing.
        if (isNotEmpty(selfAdList) && selfAdList.size() > 0) {
            ADDetailBean added = selfAdList.get(0);
            if (added != null) {
                // The incoming ad type is overwritten, so every entry added here carries "selfad".
                added.setAdType("selfad");//自家应用
                resultList.add(added);
            }
        }
    }

    @Override
    public String getAdData() {
        String data = "";
        if (AdUtils.isMvRecommendOn()) {
            // The value is read from independentKey rather than adKey.
            String readData = readValue(independentKey);
            Logger.debug(tag, "getData = " + readData);
            if (!TextUtils.isEmpty(readData)) {
                data = selectAdFromJson(readData);
            }
        }
        return data;
    }

    /**
     * 解析 json 数据
     */
    @Override
    public String selectAdFromJson(String json) {
        List<ADDetailBean> detailBeans = new Gson().fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean adDetailBean : detailBeans) {
            // No show is recorded on this path.
            if (isValid(adDetailBean)) {
                // 直接返回第一个查找到的数据
                return toMediaJson(adDetailBean);
            }
        }
        return "";
    }

    @Override
    public String toMediaJson(ADDetailBean adDetailBean) {
        LocalADBean localADBean = new LocalADBean();
        localADBean.setAdId(adDetailBean.getId());
        // 图片
        localADBean.setImage(getFullImagePath(adDetailBean));
        // 应用名称
        localADBean.setAppName(adDetailBean.getAppName());
        // appKey
        localADBean.setAppKey(getAppKey(adDetailBean));
        // 打开方式
        localADBean.setOpenType(adDetailBean.getOpenType());
        // 打开地址
        localADBean.setAppLink(adDetailBean.getOpenUrl());
        Logger.debug(tag, "\u83b7\u53d6\u6570\u636e \uff1d " + new Gson().toJson(localADBean));
        return new Gson().toJson(localADBean);
    }

}
