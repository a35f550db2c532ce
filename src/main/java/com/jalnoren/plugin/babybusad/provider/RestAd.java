package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.promote.PromoteManager;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.FileUtils2;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NameUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.i.download.DownloadManager2;
import com.jalnoren.i.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description: 休息图来源
 */
public class RestAd extends AdListLoader {

    public RestAd() {
        tag = "ad = 休息";
        adFolder = "rest/";

        super.setAdPosition("10");
    }

    @Override
    protected void parseAdConfig(ADJsonBean adModel) {
        if (AdUtils.isRestAdEnabled() && !ApkUtil.isAdDisabled()) {
            mAdList = parseAds(adModel.getAd());
        }
    }

    @Override
    protected void prepareAd() {
        checkLocalAd();
    }

    @Override
    protected void downloadAssets(final ADDetailBean ad) {
        String json = new Gson().toJson(ad, ADDetailBean.class);
        Logger.d(tag, "文件不存在 json = " + json);

        if (!isBackgroundReady(ad)) {
            downloadBackground(ad);
        }
        if (!isResourceReady(ad, getFolderPath(ad) + "/zip")) {
            downloadAudioZip(ad);
        }
        if (!isLeftImageValid(ad)) {
            downloadLeftImage(ad);
        }
    }

    @Override
    protected void checkLocalAd() {
        if (hasAds(mAdList)) {
            resetDownloadState();
            downloadAds(mAdList, "ad");
        }
    }

    private boolean isLeftImageValid(ADDetailBean ad) {
        return AdUtils.skipsLeftImage(ad.getOpenType()) || isLeftImageCached(ad);
    }

    /**
     * 资源下载完成后的公共检查：只有背景图、音效 zip、左侧图都齐全才触发回调。
     */
    final void onResourcesReady(ADDetailBean ad) {
        if (isResourceReady(ad, getFolderPath(ad) + "/zip")
                && isLeftImageValid(ad)
                && isBackgroundReady(ad)) {
            onDownloadFinished();
        }
    }

    private void downloadAudioZip(final ADDetailBean ad) {
        downloadZip(ad, ad.getAudio(), new AdListener() {
            @Override
            public void onStart(ADDetailBean bean) {
                Logger.d(tag, "下载zip");
                StatisticsManager.getInstance().sendFlaggedEvent(
                        "e5c7f4951a794778ae0102a1158fa5f7", bean.getId(), true);
            }

            @Override
            public void onSuccess(final ADDetailBean bean, DownloadTask task) {
                StatisticsManager.getInstance().sendFlaggedEvent(
                        "e01aaacf48594dbd9d3573036f006ad8", bean.getId(), true);
                unZip(getFolderPath(bean) + "/" + bean.getZipName(), bean,
                        new ItemCallback() {
                            @Override
                            public void onComplete(ADDetailBean unzipped) {
                                Logger.d(tag, "zip 解压成功");
                                deleteZipAt(bean, getFolderPath(bean) + "/zip");
                                onResourcesReady(unzipped);
                            }
                        });
            }

            @Override
            public void onFailed(ADDetailBean bean, DownloadTask task) {
                Logger.d(tag, "zip 下载失败 url = " + ad.getAudio());
            }
        });
    }

    private void downloadBackground(final ADDetailBean ad) {
        downloadImage(ad, new AdListener() {
            @Override
            public void onSuccess(ADDetailBean bean, DownloadTask task) {
                Logger.d(tag, "bg 下载成功 url = " + ad.getImage());
                onResourcesReady(bean);
            }

            @Override
            public void onFailed(ADDetailBean bean, DownloadTask task) {
                Logger.d(tag, "bg 下载失败 url = " + ad.getImage());
            }

            @Override
            public void onStart(ADDetailBean bean) {
            }
        });
    }

    private void downloadLeftImage(final ADDetailBean ad) {
        if (!shouldDownload(ad)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = PromoteManager.getInstance().picBaseUrl + ad.getLeftImage();
                DownloadManager2
                        .getInstance()
                        .start(DownloadManager2.getInstance().createTask(
                                url, null, null,
                                getFolderPath(ad)),
                                new DownloadManager2.DownloadListener() {
                                    @Override
                                    public void onStateChanged(DownloadTask downloadTask) {
                                        // 5：下载成功，4：下载失败
                                        if (downloadTask.state == 5) {
                                            Logger.d(tag, "leftimage 下载成功");
                                            onResourcesReady(ad);
                                        } else if (downloadTask.state == 4) {
                                            Logger.d(tag, "leftimage 下载失败 url = " + url);
                                        }
                                    }
                                });
            }
        }).start();
    }

    @Override
    public String getImagePath(ADDetailBean ad) {
        String path = App.get().isPortrait ? ad
                .getVerticalImage() : ad.getImage();
        return PromoteManager.getInstance().picBaseUrl + path;
    }

    private boolean isAllReady(ADDetailBean ad) {
        boolean mBgResult = isBackgroundReady(ad);
        boolean mSoundResult = isResourceReady(ad,
                getFolderPath(ad) + "/zip");
        boolean mLeftImageResult = isLeftImageValid(ad);
        Logger.d(tag, "mBgResult = " + mBgResult);
        Logger.d(tag, "mSoundResult = " + mSoundResult);
        Logger.d(tag, "mLeftImageResult = " + mLeftImageResult);
        return mBgResult && mSoundResult && mLeftImageResult;
    }

    @Override
    public void unZip(final String path, final ADDetailBean ad,
                             final ItemCallback callback) {
        Logger.d(tag, "upZip 解压 path = " + path);
        String unzipPath = getFolderPath(ad) + "/zip/";
        try {
            if (App.useCompatStorage) {
                FileUtils2.mkdirsCompat(unzipPath);
            } else {
                FileUtils2.mkdirs(unzipPath);
            }
            ZipUtils.unzip(path, unzipPath);
            if (App.useCompatStorage) {
                FileUtils.delete(path);
            } else {
                FileUtils2.delete(path);
            }
            Logger.d(tag, "zip 删除");
            callback.onComplete(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isBackgroundReady(ADDetailBean ad) {
        return FileUtils2.exists(getFolderPath(ad) + "/"
                + NameUtils.getNameFromUrl(getImageUrl(ad)));
    }

    private boolean isLeftImageCached(ADDetailBean ad) {
        return FileUtils2.exists(getFolderPath(ad) + "/"
                + NameUtils.getNameFromUrl(ad.getLeftImage()));
    }

    @Override
    public void deleteZip(ADDetailBean ad) {
        deleteZipAt(ad, getFolderPath(ad) + "/zip");
    }

    @Override
    public String getCachedData() {
        if (AdUtils.isRestAdEnabled()) {
            String adData = SpUtils.getString(cacheKey,
                    "");
            if (!TextUtils.isEmpty(adData)) {
                return buildLocalAdData(adData);
            }
        }
        return "";
    }

    @Override
    protected String buildLocalAdData(String adData) {
        List<ADDetailBean> adList = new Gson().fromJson(adData,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());
        for (ADDetailBean ad : adList) {
            if (isValidAd(ad) && checkShowCount(ad)) {
                if (isAllReady(ad)) {
                    recordShow(ad);
                    String path = getFolderPath(ad);
                    LocalADBean localAd = new LocalADBean();
                    localAd.setAdId(ad.getId());
                    localAd.setFolderPath(path);
                    localAd.setExposureUrl(ad.getExposureUrl());
                    localAd.setVertiserId(ad.getVertiserId());
                    localAd.setImage(path + "/" + NameUtils.getNameFromUrl(getImageUrl(ad)));
                    localAd.setOpenUrl(ad.getOpenUrl());
                    localAd.setIsSystemBrowser(ad.getIsSystemBrowser());
                    localAd.setAppName(ad.getAppName());
                    localAd.setAppKey(getAppKey(ad));
                    localAd.setLeftImage(path + "/" + NameUtils.getNameFromUrl(ad.getLeftImage()));
                    localAd.setOpenType(ad.getOpenType());
                    Logger.d(tag,
                            "获取数据 ＝ " + new Gson().toJson(localAd));
                    return new Gson().toJson(localAd);
                }
            }
        }
        Logger.d(tag, "获取数据 ＝");
        return "";
    }

    @Override
    protected boolean needsDownload(ADDetailBean ad) {
        return !isAllReady(ad);
    }

    @Override
    protected String getImageUrl(ADDetailBean ad) {
        if (App.get().isPortrait) {
            return ad.getVerticalImage();
        }
        return ad.getImage();
    }

    @Override
    protected boolean hasValidMaterial(ADDetailBean ad) {
        boolean noAudio = TextUtils.isEmpty(ad.getAudio());
        boolean noImage = App.get().isPortrait ? TextUtils
                .isEmpty(ad.getVerticalImage()) : TextUtils
                .isEmpty(ad.getImage());
        return !noImage && !noAudio;
    }
}
