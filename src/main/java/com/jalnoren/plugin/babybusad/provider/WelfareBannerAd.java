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
        dirName = "welfarebanner/";
        super.setPositionId("18");
    }

    @Override
    protected void parseWelcomeConfig(ADJsonBean bean) {
        if (!ApkUtil.isBlocked()) {
            adList = parseAdList(bean.getAd());
        }
    }

    @Override
    protected void prepareAds() {
        processAds();
    }

    /**
     * banner 没有下载
     */
    @Override
    protected void downloadAd(ADDetailBean bean) {
    }

    @Override
    protected void processAds() {
        if (hasAds(adList)) {
            loadConfigAds();
            addValidAds(adList, "ad");
        }
    }

    @Override
    protected void classifyAds() {
        sortAds();
    }

    /**
     * 选取当前时间有效的广告放入列表
     */
    private void addValidAds(List<ADDetailBean> list, String type) {
        for (ADDetailBean bean : list) {
            if (AdUtils.isActive(bean.getStartTime(), bean.getEndTime())) {
                bean.setAdType(type);
                resultAds.add(bean);
            }
        }
    }

    /**
     * 获取福利页中的广告列表
     */
    @Override
    public String getCachedData() {
        if (!AdUtils.isWelfareOpen()) return "";
        List<ADMediaBean> beanList = new ArrayList<>();
        String data = SpUtils.getString(spKey, "");
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<List<ADDetailBean>>() {
            }.getType();
            List<ADDetailBean> allList = new Gson().fromJson(data, type);
            if (allList != null && allList.size() > 0) {
                for (ADDetailBean item : allList) {
                    if (isAvailable(item)) {
                        if (isEligible(item) && isShowable(item)) {
                            beanList.add(buildMediaBean(item));
                        }
                    }
                }
            }
        }
        if (beanList.size() > 0) {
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
        if (showNumList == null || showNumList.isEmpty()) {
            showNumList = new ArrayList<>();
            for (ADMediaBean item : list) {
                if (isLimitReached(item.getShowNum())) {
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
                if (isLimitReached(mediaBean.getShowNum())) {
                    continue;
                }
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
        if (bean == null) return null;
        ADMediaBean mediaBean = new ADMediaBean();
        mediaBean.setIdent(bean.getIdent());
        mediaBean.setAdType(bean.getAdType());
        mediaBean.setVertiserId(bean.getVertiserId());
        mediaBean.setAppKey(getAppKey(bean));
        mediaBean.setAppName(bean.getAppName());
        mediaBean.setAppLink(bean.getOpenUrl());
        mediaBean.setAppImagePath(getAppImage(bean));
        mediaBean.setOpenType(bean.getOpenType());
        mediaBean.setAdID(bean.getId());
        mediaBean.setMediaType(bean.getMediaType());
        mediaBean.setVideoType(bean.getVideoType());
        mediaBean.setVideoTime(bean.getVideoTime());
        mediaBean.setIqyId(bean.getIqyId());
        mediaBean.setVideo(getVideo(bean));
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
        loaded = false;
    }

}
