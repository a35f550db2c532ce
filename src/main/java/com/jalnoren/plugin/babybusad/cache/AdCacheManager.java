package com.jalnoren.plugin.babybusad.cache;

import com.jalnoren.app.AppConfig;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * 外部存储上的广告缓存：自有广告信息、广告信息、黑名单，各存一个文件
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Store selfAds = new Store("selfad");
    private final Store ads = new Store("ad");
    private final Store blist = new Store("blist");

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void loadSelfAdInfos() throws Exception {
        selfAds.load();
    }

    public void loadAdInfos() throws Exception {
        ads.load();
    }

    public void loadBlistInfos() throws Exception {
        blist.load();
    }

    public String getSelfAdInfo(String key) {
        return selfAds.get(key);
    }

    public void putSelfAdInfo(String key, String value) {
        selfAds.put(key, value);
    }

    public void removeSelfAdInfo(String key) {
        selfAds.put(key, null);
    }

    public String getAdInfo(String key) {
        return ads.get(key);
    }

    public void putAdInfo(String key, String value) {
        ads.put(key, value);
    }

    public String getBlistInfo(String key) {
        return blist.get(key);
    }

    public void putBlistInfo(String key, String value) {
        blist.put(key, value);
    }

    public void removeBlistInfo(String key) {
        blist.put(key, null);
    }

    private static class Store {
        private final String name;
        private HashMap<String, String> map;

        Store(String name) {
            this.name = name;
        }

        private String path() {
            return AppConfig.Paths.externalDir + "/cache/" + name;
        }

        synchronized void load() throws Exception {
            map = KeyChain.getInstance().readMapFromFile(path());
        }

        synchronized String get(String key) {
            try {
                if (map == null) {
                    load();
                }
            } catch (Exception e) {
                Logger.error(e);
                map = new HashMap<>();
            }
            String value = map.get(key);
            return value == null ? "" : value;
        }

        synchronized void put(String key, String value) {
            get(key);
            if (value == null) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
            try {
                new File(path()).getParentFile().mkdirs();
                KeyChain.getInstance().writeMapToFile(path(), map);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
