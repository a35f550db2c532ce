/*
 * Builds the welcome-page recommendation list, up to four app promotions, from two stored ad pools
 * plus bundled defaults. While loading, parseAdData keeps the common and special-age pools only
 * when recommendation is open. preloadResources starts a fresh pendingAppKeys list, which queueAd
 * fills and selectAds checks, so one app is queued at most once per pass. At read time getAdData
 * parses the stored JSON into selectedAds, using usedAppKeys to drop repeated apps. It then
 * returns either the first ad alone or the list padded with bundled defaults up to four.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.AssetChecker;
import com.jalnoren.util.Logger;
import com.jalnoren.util.download.DownloadTask;
import com.jalnoren.manager.DefaultAdConfig;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页推荐
 */
public class RecommendAd extends AdListLoader {

    /**
     * App keys already placed in the current getAdData result, including defaults added by
     * fillRecommend; isKeyUnused checks it so each app appears once.
     */
    private List<String> usedAppKeys;

    /**
     * Ads picked from stored JSON in parse order during loadAdList; read by toMediaJson and
     * singleFirstJson.
     */
    private List<ADDetailBean> selectedAds;

    /**
     * App keys queued during one preload pass; null until preloadResources first runs, which
     * containsShownKey treats as an empty list.
     */
    private List<String> pendingAppKeys;

    public RecommendAd() {
        tag = "左下角";
        pathPrefix = "welcomere/";
        // tag and pathPrefix are assigned before init, so they already hold these values while
        // init runs.
        super.init("4");
    }

    @Override
    protected void parseAdData(ADJsonBean bean) {
        if (AdUtils.isRecommendOpen()) {
            selfAdList = filterValid(bean.getCommon());
            pendingList = filterValid(bean.getSpecage());
        }
    }

    @Override
    protected void preloadResources() {
        pendingAppKeys = new ArrayList<>();
        processPendingSelfAds();
        processSelfAds();
    }

    @Override
    protected void downloadAdResources(ADDetailBean bean) {
        // Success and failure both call nextDisplay, so the next step runs whether or not the
        // image arrived.
        downloadImage(bean, new AdListener() {
            @Override
            public void onSuccess(ADDetailBean bean, DownloadTask downloadTask) {
                Logger.debug(tag, "图片下载完成 ＝ " + bean.getId());
                nextDisplay();
            }

            @Override
            public void onStart(ADDetailBean bean) {
            }

            @Override
            public void onFail(ADDetailBean bean, DownloadTask downloadTask) {
                Logger.debug(tag, "图片下载失败");
                nextDisplay();
            }
        });
    }

    /**
     * 按时间状态筛选广告，加入结果列表
     */
    @Override
    protected void selectAds(List<ADDetailBean> list, String type) {
        for (ADDetailBean item : list) {
            // Checked before every item and returns from the whole loop, not just the current
            // item.
            if (isLimitReached()) return;
            // The type is set on every item examined, including ones that end up not queued.
            item.setAdType(type);
            String key = getAppKey(item);
            boolean shownToday = containsShownKey(key);
            // The first branch that matches wins: a live ad uses the adCount/adLimit quota, and an
            // ad not yet started uses the separate selfAdCount/selfAdLimit quota. An app already
            // queued in this pass fails both branches. With adLimit 2 and three live ads, the
            // third is queued only if it also passes the second test.
            if (AdUtils.isInTimeRange(item.getStartTime(), item.getEndTime()) && adCount < adLimit && !shownToday) {
                adCount++;
                queueAd(item);
                continue;
            }
            if (AdUtils.isBeforeStart(item.getStartTime()) && selfAdCount < selfAdLimit && !shownToday) {
                Logger.debug(tag, "未开始 ident==" + item.getIdent());
                selfAdCount++;
                queueAd(item);
            }
        }
    }

    /**
     * 获取推荐广告数据
     */
    @Override
    public String getAdData() {
        // When recommendation is closed, returns an empty string without touching selectedAds or
        // usedAppKeys.
        if (!AdUtils.isRecommendOpen()) return "";
        String data = loadAdList();
        Logger.debug(tag, "获取数据 == " + data);
        return data;
    }

    private String loadAdList() {
        // Both lists are recreated on each call, so nothing selected by an earlier call carries
        // over.
        selectedAds = new ArrayList<>();
        usedAppKeys = new ArrayList<>();
        String selfAdList = readValue(selfAdKey);
        if (!TextUtils.isEmpty(selfAdList)) {
            parseAds(selfAdList);
        }
        String pendingList = readValue(selfAdKeyAge);
        // A special-age count of 0 skips the second pool even if data is stored. The self pool is
        // parsed first, so its ads come first and win any app-key clash.
        String possible = "" + getSpecageCount();
        if (!"0".equals(possible) && !TextUtils.isEmpty(pendingList)) {
            parseAds(pendingList);
        }
        return buildResult();
    }

    private String buildResult() {
        // Single-first mode returns one ad and never pads with defaults.
        if (!AdUtils.isSingleFirst()) {
            return toMediaJson();
        }
        return singleFirstJson();
    }

    private String toMediaJson() {
        List<ADMediaBean> mediaList = new ArrayList<>();
        if (selectedAds != null && selectedAds.size() > 0) {
            for (ADDetailBean bean : selectedAds) {
                ADMediaBean mediaBean = toMediaBean(bean);
                mediaList.add(mediaBean);
            }
        }
        // Padding happens only below four; one selected ad leads fillRecommend to add up to three
        // defaults.
        if (mediaList.size() < 4) {
            mediaList = fillRecommend(mediaList);
        }
        return new Gson().toJson(mediaList);
    }

    /**
     * 获取本地推荐，填充推荐数据直到4个
     */
    private List<ADMediaBean> fillRecommend(List<ADMediaBean> mediaList) {
        // The list is also kept in the inherited defaultList field.
        defaultList = DefaultAdConfig.getInstance().getWelcomeList();
        if (defaultList != null && defaultList.size() > 0) {
            for (DefaultDataBean item : defaultList) {
                String imagePath = getDefaultImage(item);
                // The prefix is added only when missing, so "a.png" becomes
                // "res/img/xx/g/recommend/a.png" and an already-prefixed path is left unchanged.
                if (!imagePath.startsWith("res/img/xx/g/recommend/")) {
                    imagePath = "res/img/xx/g/recommend/" + imagePath;
                }
                if (isDefaultValid(item, imagePath)) {
                    if (TextUtils.isEmpty(item.getLocalImagePath())) {
                        // An existing localImagePath is kept; the built path fills it only when it
                        // is empty.
                        item.setLocalImagePath(imagePath);
                    }
                    // Defaults whose app key is already used are skipped, and recording the key
                    // stops a later default for the same app.
                    if (isKeyUnused(AdUtils.getAppKey(item))) {
                        ADMediaBean mediaBean = toDefaultMediaBean(item);
                        mediaList.add(mediaBean);
                        usedAppKeys.add(mediaBean.getAppKey());
                        // Stops as soon as four entries exist; if the defaults run out first,
                        // fewer than four are returned.
                        if (4 == mediaList.size()) {
                            return mediaList;
                        }
                    }
                }
            }
        }
        return mediaList;
    }

    /**
     * 只取第一个广告
     */
    private String singleFirstJson() {
        // selectedAds was just created by loadAdList; with no ads this returns an empty string
        // rather than an empty JSON array.
        if (selectedAds.isEmpty()) return "";
        ADDetailBean first = selectedAds.get(0);
        if (first == null) return "";
        ADMediaBean mediaBean = toMediaBean(first);
        List<ADMediaBean> mediaList = new ArrayList<>();
        mediaList.add(mediaBean);
        return new Gson().toJson(mediaList);
    }

    /**
     * 筛选可用的广告，加入封装列表
     */
    private void parseAds(String json) {
        Type type = new TypeToken<List<ADDetailBean>>() {
        }.getType();
        List<ADDetailBean> allList = new Gson().fromJson(json, type);
        for (ADDetailBean item : allList) {
            // An item is dropped if invalid, if its app key is already used, or if it is out of
            // time. Its key is recorded only when it is added, so a later in-time entry for the
            // same app can still be picked.
            if (!isValid(item)) {
                continue;
            }
            if (!isKeyUnused(getAppKey(item))) {
                continue;
            }
            boolean timeReady = isInTime(item);
            if (timeReady) {
                selectedAds.add(item);
                usedAppKeys.add(getAppKey(item));
            }
        }
    }

    private boolean containsShownKey(String key) {
        // A null or empty list counts as nothing queued.
        return pendingAppKeys != null && pendingAppKeys.size() > 0 && pendingAppKeys.contains(key);
    }

    private boolean isKeyUnused(String key) {
        // A null or empty list means every key is unused.
        return usedAppKeys == null || usedAppKeys.size() <= 0 || !usedAppKeys.contains(key);
    }

    private void queueAd(ADDetailBean item) {
        // With no resultList, nothing is queued and no key is recorded.
        if (resultList == null) return;
        if (item == null) return;
        resultList.add(item);
        // Keys are recorded only when non-empty, so ads without an app key never block one another
        // in selectAds.
        if (pendingAppKeys == null || TextUtils.isEmpty(getAppKey(item))) return;
        pendingAppKeys.add(getAppKey(item));
    }

    /**
     * 获取本地默认推荐数据（资源存在且应用未安装）
     */
    @Override
    public String getDefaultAdData() {
        // Unlike fillRecommend, this has no cap of four and no duplicate check. It skips defaults
        // whose asset is missing or whose app is installed, and returns an empty string when none
        // remain.
        List<ADMediaBean> mediaList = new ArrayList<>();
        defaultList = DefaultAdConfig.getInstance().getWelcomeList();
        if (defaultList != null && defaultList.size() > 0) {
            for (DefaultDataBean item : defaultList) {
                String imagePath = getDefaultImage(item);
                if (!imagePath.startsWith("res/img/xx/g/recommend/")) {
                    imagePath = "res/img/xx/g/recommend/" + imagePath;
                }
                if (!AssetChecker.exists(App.get(), imagePath)) continue;
                if (!ApkUtil.isAppInstalled(AdUtils.getAppKey(item))) {
                    if (TextUtils.isEmpty(item.getLocalImagePath())) {
                        item.setLocalImagePath(imagePath);
                    }
                    ADMediaBean info = toDefaultMediaBean(item);
                    mediaList.add(info);
                }
            }
        }
        if (mediaList.size() > 0) {
            return new Gson().toJson(mediaList);
        }
        return "";
    }

    @Override
    protected void resetState() {
        super.resetState();
        // loaded is cleared after the base reset.
        loaded = false;
    }

}
