/*
 * Supplies the welfare-page banner list without downloading anything, since downloadAdResources is
 * empty. processDataList copies in-time ads into resultList, and assembleAds only sorts them.
 * getAdData reads the stored JSON and keeps ads that are in time and pass canShow and
 * isDisplayable, turning them into media beans. Before returning, it adds one to a per-ident show
 * counter held in showNumList and saved with saveShowNum. Banners whose limit isShowNumUnlimited
 * reports as unlimited are never counted.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdShowNumBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.IntUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SpUtils;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 福利banner
 */
public class WelfareBannerAd extends AdListLoader {

    public WelfareBannerAd() {
        tag = "福利banner";
        pathPrefix = "welfarebanner/";
        super.init("18");
    }

    @Override
    protected void parseAdData(ADJsonBean bean) {
        if (!ApkUtil.isAdDisabled()) {
            dataList = filterByRegion(bean.getAd());
        }
    }

    @Override
    protected void preloadResources() {
        processDataList();
    }

    /**
     * banner 没有下载
     */
    @Override
    protected void downloadAdResources(ADDetailBean bean) {
    }

    @Override
    protected void processDataList() {
        // An empty or null dataList leaves the download state and resultList untouched.
        if (isNotEmpty(dataList)) {
            resetDownloadState();
            addValidAds(dataList, "ad");
        }
    }

    @Override
    protected void assembleAds() {
        // Assembly here is just a sort of the in-time banners already in resultList.
        sortAds();
    }

    /**
     * 选取当前时间有效的广告放入列表
     */
    private void addValidAds(List<ADDetailBean> list, String type) {
        for (ADDetailBean bean : list) {
            if (AdUtils.isInTimeRange(bean.getStartTime(), bean.getEndTime())) {
                // The type is set only on beans that are kept.
                bean.setAdType(type);
                resultList.add(bean);
            }
        }
    }

    /**
     * 获取福利页中的广告列表
     */
    @Override
    public String getAdData() {
        // When welfare is closed, returns an empty string and no show counts change.
        if (!AdUtils.isWelfareOpen()) return "";
        List<ADMediaBean> beanList = new ArrayList<>();
        String data = SpUtils.getString(adKey, "");
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<List<ADDetailBean>>() {
            }.getType();
            List<ADDetailBean> allList = new Gson().fromJson(data, type);
            // A null or empty parse result yields no banners.
            if (allList != null && allList.size() > 0) {
                for (ADDetailBean item : allList) {
                    if (isInTime(item)) {
                        if (canShow(item) && isDisplayable(item)) {
                            beanList.add(buildMediaBean(item));
                        }
                    }
                }
            }
        }
        if (beanList.size() > 0) {
            // Counters move only when at least one banner is served, and each served call counts
            // as one showing per banner.
            updateShowNum(beanList);
            data = new Gson().toJson(beanList);
            Logger.debug(tag, "getData = " + data);
            return data;
        }
        Logger.debug(tag, "getData = null");
        return "";
    }

    /**
     * 维护展示次数列表
     */
    private void updateShowNum(List<ADMediaBean> list) {
        // With no saved counters, a new list starts each limited banner at "1".
        if (showNumList == null || showNumList.isEmpty()) {
            showNumList = new ArrayList<>();
            for (ADMediaBean item : list) {
                if (isShowNumUnlimited(item.getShowNum())) {
                    continue;
                }
                AdShowNumBean info = new AdShowNumBean();
                info.setIdent(item.getIdent());
                info.setShowNum(item.getShowNum());
                info.setCurShowNum("1");
                info.setUpdateTime(item.getUpdateTime());
                showNumList.add(info);
            }
            saveShowNum(showNumList);
        } else {
            for (ADMediaBean mediaBean : list) {
                if (isShowNumUnlimited(mediaBean.getShowNum())) {
                    continue;
                }
                // sameIdent counts the entries checked before a match; reaching the list size
                // means no match. With entries A and B, banner C runs two steps, sameIdent becomes
                // 2, and a new C entry starts at "1". Banner B instead passes A, matches B, and
                // its count goes up by one.
                int sameIdent = 0;
                for (AdShowNumBean showNumBean : showNumList) {
                    if (TextUtils.equals(showNumBean.getIdent(), mediaBean.getIdent())) {
                        showNumBean.setCurShowNum("" + (IntUtils.toIntOrZero(showNumBean.getCurShowNum()) + 1));
                        break;
                    }
                    sameIdent++;
                }
                if (sameIdent == showNumList.size()) {
                    AdShowNumBean bean = new AdShowNumBean();
                    bean.setIdent(mediaBean.getIdent());
                    bean.setUpdateTime(mediaBean.getUpdateTime());
                    bean.setShowNum(mediaBean.getShowNum());
                    bean.setCurShowNum("1");
                    showNumList.add(bean);
                }
            }
            saveShowNum(showNumList);
        }
    }

    private ADMediaBean buildMediaBean(ADDetailBean bean) {
        // A null bean maps to null.
        if (bean == null) return null;
        ADMediaBean mediaBean = new ADMediaBean();
        mediaBean.setIdent(bean.getIdent());
        mediaBean.setAdType(bean.getAdType());
        mediaBean.setVertiserId(bean.getVertiserId());
        mediaBean.setAppKey(getAppKey(bean));
        mediaBean.setAppName(bean.getAppName());
        // openUrl becomes the app link, bannerTitle the title, and the image path is resolved
        // through getFullImagePath.
        mediaBean.setAppLink(bean.getOpenUrl());
        mediaBean.setAppImagePath(getFullImagePath(bean));
        mediaBean.setOpenType(bean.getOpenType());
        mediaBean.setAdID(bean.getId());
        mediaBean.setMediaType(bean.getMediaType());
        mediaBean.setVideoType(bean.getVideoType());
        mediaBean.setVideoTime(bean.getVideoTime());
        mediaBean.setIqyId(bean.getIqyId());
        mediaBean.setVideo(getVideoUrl(bean));
        mediaBean.setTitle(bean.getBannerTitle());
        mediaBean.setAppSize(bean.getAppSize());
        mediaBean.setClickUrl(bean.getClickUrl());
        mediaBean.setExposureUrl(bean.getExposureUrl());
        mediaBean.setPosition(bean.getPosition());
        mediaBean.setIsSystemBrowser(bean.getIsSystemBrowser());
        mediaBean.setUpdateTime(bean.getUpdateTime());
        return mediaBean;
    }

    @Override
    protected void resetState() {
        super.resetState();
        // loaded is cleared after the base reset.
        loaded = false;
    }

}
