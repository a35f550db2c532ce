/*
 * Loads a bundled JSON ad config, choosing the file by region through ApkUtil.isOverseas, parses
 * it with Gson into a DefaultSelfAdBean and serves its item lists by type code. init must run
 * first; until it does, or when config is null, the getters return null, hasWelcomeAd returns
 * false and the introduction query returns an empty JSON array. hasWelcomeAd filters the welcome
 * items once into the public validItems cache. It keeps items whose image exists under the
 * recommend asset folder and whose app key differs from this app's package name.
 * getIntroductionJson turns the first introduction item into a one-element ADMediaBean list
 * serialized as JSON.
 */
package com.jalnoren.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.AssetChecker;
import com.jalnoren.util.StreamUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认自营广告配置管理
 */
public class DefaultAdConfig {

    private String configJson;
    private DefaultSelfAdBean config;

    private static class InstanceHolder {
        private static final DefaultAdConfig INSTANCE = new DefaultAdConfig();
    }

    public static synchronized DefaultAdConfig getInstance() {
        return DefaultAdConfig.InstanceHolder.INSTANCE;
    }

    public void init() {
        loadConfig();
    }

    private void loadConfig() {
        String resourcePath;
        boolean isOverseas = ApkUtil.isOverseas();
        if (isOverseas) {
            resourcePath = "res/android_en.json";
        } else {
            resourcePath = "res/android_zh.json";
        }

        configJson = StreamUtils.readAssetFile(resourcePath);
        // Parses the configJson stored just above, so the two steps must stay in this order. The
        // getters check both fields before use.
        config = parseConfig();
    }

    /**
     * Filled by the first hasWelcomeAd call that gets past its null and empty checks; this class
     * never clears or rebuilds it.
     */
    public List<DefaultDataBean> validItems;

    public boolean hasWelcomeAd() {
        if (TextUtils.isEmpty(configJson) || config == null) {
            return false;
        }

        List<DefaultDataBean> items = config.getWelcomeRe();
        if (items == null || items.size() <= 0) {
            return false;
        }
        if (validItems == null) {
            validItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                DefaultDataBean item = items.get(i);
                String localPath = item.getImage();
                // Adds the recommend folder prefix to bare names, so "a.png" becomes
                // "res/img/xx/g/recommend/a.png"; getImage must not return null.
                if (!localPath.startsWith("res/img/xx/g/recommend/")) {
                    localPath = "res/img/xx/g/recommend/" + localPath;
                }
                // 排除本身
                if (AssetChecker.exists(App.get(), localPath) && !App.get().packageName.equals(AdUtils.getAppKey(item))) {
                    item.setImage(localPath);
                    validItems.add(item);
                }
            }
        }

        // A list whose items were all filtered out stays empty but non-null, so later calls return
        // false without scanning again.
        if (validItems != null && validItems.size() > 0) {
            return true;
        }
        return false;
    }

    private List<DefaultDataBean> getItemsByType(String type) {
        if (TextUtils.isEmpty(configJson) || config == null) {
            return null;
        }
        return selectByType(config, type);
    }

    private List<DefaultDataBean> selectByType(DefaultSelfAdBean config, String type) {
        // Codes "1", "2", "4", "19" and "8" select a list; any other code gives null.
        switch (type) {
            case "1":
                return config.getStartUp() != null
                        ? config.getStartUp() : null;
            case "2":
                return config.getShutDown() != null
                        ? config.getShutDown() : null;
            case "4":
                return config.getWelcomeRe() != null
                        ? config.getWelcomeRe() : null;
            case "19":
                return config.getWallad() != null
                        ? config.getWallad() : null;
            case "8":
                return config.getIntroduction() != null
                        ? config.getIntroduction() : null;
            default:
                return null;
        }
    }

    private DefaultSelfAdBean parseConfig() {
        Gson gson = new Gson();
        return gson.fromJson(configJson, DefaultSelfAdBean.class);
    }

    public List<DefaultDataBean> getStartUpList() {
        return getItemsByType("1");
    }

    public List<DefaultDataBean> getWelcomeList() {
        return getItemsByType("4");
    }

    public List<DefaultDataBean> getShutDownList() {
        return getItemsByType("2");
    }

    public List<DefaultDataBean> getWallAdList() {
        return getItemsByType("19");
    }

    public String getIntroductionJson() {
        List<DefaultDataBean> list = getItemsByType("8");

        //定义一个集合类型的对象，将其转化为Json数据
        List<ADMediaBean> mediaList = new ArrayList<>();
        //只取第一条数据
        if (list != null && list.size() != 0) {
            // Only the first item is used; if it has no image, the result is "[]".
            DefaultDataBean bean = list.get(0);
            //检查图片路径
            String path = bean.getImage();
            if (!TextUtils.isEmpty(path)) {
                // Uses the same prefix rule as hasWelcomeAd, but leaves the bean's image as it is
                // and stores the full path in localImagePath.
                String realPath = path.startsWith("res/img/xx/g/recommend/") ? path : "res/img/xx/g/recommend/" + path;
                bean.setLocalImagePath(realPath);

                //转成bean
                ADMediaBean media = new ADMediaBean();
                media.setAppKey(AdUtils.getAppKey(bean));
                media.setAppName(bean.getAppName());
                media.setAppLink(bean.getOpenUrl());
                media.setLocalImagePath(realPath);
                media.setAdType("default");
                mediaList.add(media);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(mediaList);
    }
}
