package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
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
        super.setPosition("13");
    }

    @Override
    protected void parseAdData(ADJsonBean adJsonBean) {
        if (AdUtils.isMvRecommendOn()) {
            commonList = toDetailList(adJsonBean.getCommon());
        }
    }

    @Override
    protected void preloadResources() {
        addSelfAd();
    }

    @Override
    protected void downloadAdResources(ADDetailBean adDetailBean) {
        Logger.d(tag, "\u6587\u4ef6\u4e0d\u5b58\u5728");
        downloadImage(adDetailBean, new MvRecommendProvider$1(this));
    }

    @Override
    public void addSelfAd() {
        if (isNonEmpty(commonList) && commonList.size() > 0) {
            ADDetailBean added = commonList.get(0);
            if (added != null) {
                added.setAdType("selfad");//自家应用
                allAds.add(added);
            }
        }
    }

    @Override
    public String getAdData() {
        String data = "";
        if (AdUtils.isMvRecommendOn()) {
            String readData = readCachedData(cachePath);
            Logger.d(tag, "getData = " + readData);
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
            if (isValidAd(adDetailBean)) {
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
        localADBean.setImage(buildImage(adDetailBean));
        // 应用名称
        localADBean.setAppName(adDetailBean.getAppName());
        // appKey
        localADBean.setAppKey(buildAppKey(adDetailBean));
        // 打开方式
        localADBean.setOpenType(adDetailBean.getOpenType());
        // 打开地址
        localADBean.setAppLink(adDetailBean.getOpenUrl());
        Logger.d(tag, "\u83b7\u53d6\u6570\u636e \uff1d " + new Gson().toJson(localADBean));
        return new Gson().toJson(localADBean);
    }

}
