package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.FileUtils2;
import com.jalnoren.util.Logger;
import com.jalnoren.util.PathUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.i.download.DownloadTask;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 欢迎页广告
 */
public class WelcomeAd extends AdListLoader {

    public WelcomeAd() {
        tag = "产品定制";
        dirName = "welcome/";
        super.setPositionId("11");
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

    @Override
    protected void downloadAd(final ADDetailBean bean) {
        downloadResource(bean, bean.getPzip(), new AdListener() {
            @Override
            public void onDownloaded(final ADDetailBean bean, final DownloadTask downloadTask) {
                unzipAd(downloadTask.path, bean, new ItemCallback() {
                    @Override
                    public void onSuccess(ADDetailBean obj) {
                        updateLocalInfo(obj, getFolderPath(bean));
                        notifyDone();
                    }
                });
            }

            @Override
            public void onCached(ADDetailBean bean) {
            }

            @Override
            public void onFailed(ADDetailBean bean, DownloadTask downloadTask) {
                notifyDone();
            }
        });
    }

    /**
     * 解压广告资源
     */
    @Override
    public void unzipAd(String path, final ADDetailBean bean, final ItemCallback callback) {
        final String zipPath = path + ".zip";
        Logger.debug(tag, "upZip 解压 path = " + zipPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipUtils.unzip(zipPath, getFolderPath(bean));
                    FileUtils2.deleteFile(zipPath);
                    callback.onSuccess(bean);
                    Logger.debug(tag, "zip 删除");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public String getStoredInfo(ADDetailBean bean) {
        return SpUtils.getString(getStoreKey(bean), "");
    }

    /**
     * 保存本地广告版本信息（修改时间|更新时间）
     */
    @Override
    public void updateLocalInfo(final ADDetailBean bean, final String path) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                String modifiedTime = "" + file.lastModified() / 1000L;
                bean.setModifiedTime(modifiedTime);
                String localInfo = bean.getModifiedTime() + "|" + bean.getUpdateTime();
                SpUtils.putString(getStoreKey(bean), localInfo);
            }
        });
    }

    /**
     * 获取本地广告数据
     */
    @Override
    public String getCachedData() {
        if (!AdUtils.isAdOpen()) return "";
        String data = SpUtils.getString(spKey, "");
        if (!TextUtils.isEmpty(data)) {
            data = buildWelcomeAdData(data);
        }
        Logger.debug(tag, "getADData === " + data);
        return data;
    }

    /**
     * 封装本地广告数据
     * 取第一个可用且已缓存的广告
     */
    @Override
    public String buildWelcomeAdData(String data) {
        Type type = new TypeToken<List<ADDetailBean>>() {
        }.getType();
        List<ADDetailBean> list = new Gson().fromJson(data, type);
        for (ADDetailBean item : list) {
            if (isAvailable(item) && isCached(item)) {
                LocalADBean itemLocal = new LocalADBean();
                itemLocal.setFolderPath(getFolderPath(item));
                itemLocal.setExposureUrl(item.getExposureUrl());
                itemLocal.setVertiserId(item.getVertiserId());
                itemLocal.setAdId(item.getId());
                itemLocal.setPmaterial(item.getPmaterial());
                itemLocal.setAdKey(item.getAdKey());
                itemLocal.setWelcomeStatus(item.getWelcomeStatus());
                return new Gson().toJson(itemLocal);
            }
        }
        return "";
    }

    /**
     * 删除本地广告资源
     */
    @Override
    public void removeLocalResources(String path) {
        Logger.debug(tag, "removeLocalResources " + path);
        FileUtils2.deleteDir(path);
    }

    @Override
    protected String getFolderPath(ADDetailBean bean) {
        return PathUtils.getRootPath() + getUserDir() + dirName + bean.getIdent();
    }

    /**
     * 本地未缓存时需要下载
     */
    @Override
    protected boolean needsDownload(ADDetailBean bean) {
        return !isCached(bean);
    }

    /**
     * 判断广告是否存在
     */
    private boolean isCached(ADDetailBean bean) {
        boolean result = isFileCached(bean, getFolderPath(bean));
        Logger.debug(tag, "result = " + result);
        return result;
    }

    /**
     * 是否有zip资源
     */
    @Override
    protected boolean hasZip(ADDetailBean bean) {
        return !TextUtils.isEmpty(bean.getPzip());
    }

}
