/*
 * Handles welcome-screen ads that arrive as zip packages unpacked into a per-ad folder. While
 * loading, parseAdData keeps the region-filtered list unless ads are disabled, and needsDownload
 * marks any ad whose folder fails isFileUpToDate. Such an ad's zip is downloaded and unpacked on a
 * new thread. saveLocalTime then stores a "modified|update" record under the ad's save key, which
 * getLocalValue returns, before nextDisplay moves on. getAdData returns JSON for the first stored
 * ad that is in time and cached.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.app.AppConfig;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.util.download.DownloadTask;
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
        pathPrefix = "welcome/";
        super.init("11");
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

    @Override
    protected void downloadAdResources(final ADDetailBean bean) {
        downloadZip(bean, bean.getPzip(), new AdListener() {
            @Override
            public void onSuccess(final ADDetailBean bean, final DownloadTask downloadTask) {
                upZip(downloadTask.savePath, bean, new ItemCallback() {
                    @Override
                    public void onItemDone(ADDetailBean obj) {
                        // Runs on the unzip thread after extraction, so the saved time reflects
                        // the unpacked folder.
                        saveLocalTime(obj, getFolder(bean));
                        nextDisplay();
                    }
                });
            }

            @Override
            public void onStart(ADDetailBean bean) {
            }

            @Override
            public void onFail(ADDetailBean bean, DownloadTask downloadTask) {
                // A failed download still calls nextDisplay, so one missing package does not hold
                // up the others.
                nextDisplay();
            }
        });
    }

    /**
     * 解压广告资源
     */
    @Override
    public void upZip(String path, final ADDetailBean bean, final ItemCallback callback) {
        // The download's savePath carries no extension, so ".zip" is added to reach the file.
        final String zipPath = path + ".zip";
        Logger.debug(tag, "upZip 解压 path = " + zipPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The zip is deleted only after extraction succeeds. If either step throws,
                    // the exception is printed and onItemDone is not called.
                    ZipUtils.unzip(zipPath, getFolder(bean));
                    FileUtils.deleteFile(zipPath);
                    callback.onItemDone(bean);
                    Logger.debug(tag, "zip 删除");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public String getLocalValue(ADDetailBean bean) {
        return SpUtils.getString(getSaveKey(bean), "");
    }

    /**
     * 保存本地广告版本信息（修改时间|更新时间）
     */
    @Override
    public void saveLocalTime(final ADDetailBean bean, final String path) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // lastModified is in milliseconds and is cut to whole seconds, so 5000 becomes
                // "5"; a missing folder gives 0 and thus "0".
                String modifiedTime = "" + file.lastModified() / 1000L;
                bean.setModifiedTime(modifiedTime);
                // Stored as modified time, a bar, then the server update time, for example "5|"
                // followed by updateTime.
                String localInfo = bean.getModifiedTime() + "|" + bean.getUpdateTime();
                SpUtils.putString(getSaveKey(bean), localInfo);
            }
        });
    }

    /**
     * 获取本地广告数据
     */
    @Override
    public String getAdData() {
        if (!AdUtils.isAdOpen()) return "";
        // Stored JSON under adKey; an empty value is returned as is.
        String data = SpUtils.getString(adKey, "");
        if (!TextUtils.isEmpty(data)) {
            data = selectAdFromJson(data);
        }
        Logger.debug(tag, "getADData === " + data);
        return data;
    }

    /**
     * 封装本地广告数据
     * 取第一个可用且已缓存的广告
     */
    @Override
    public String selectAdFromJson(String data) {
        Type type = new TypeToken<List<ADDetailBean>>() {
        }.getType();
        List<ADDetailBean> list = new Gson().fromJson(data, type);
        for (ADDetailBean item : list) {
            // Only the first ad that is both in time and cached is returned; if none qualifies,
            // the result is an empty string.
            if (isInTime(item) && isCached(item)) {
                LocalADBean itemLocal = new LocalADBean();
                itemLocal.setFolderPath(getFolder(item));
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
        FileUtils.deleteDir(path);
    }

    @Override
    protected String getFolder(ADDetailBean bean) {
        // The folder path is the external dir, then the ad folder, then "welcome/", then the ad's
        // ident, so each ad gets its own directory.
        return AppConfig.Paths.externalDir + getAdFolder() + pathPrefix + bean.getIdent();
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
        boolean result = isFileUpToDate(bean, getFolder(bean));
        Logger.debug(tag, "result = " + result);
        return result;
    }

    /**
     * 是否有zip资源
     */
    @Override
    protected boolean hasZip(ADDetailBean bean) {
        // A zip resource exists only when pzip is non-empty.
        return !TextUtils.isEmpty(bean.getPzip());
    }

}
