/*
 * Loads rest-screen ads, and each ad needs three local resources under its folder: an
 * orientation-specific background image, an audio zip unpacked into folder/zip, and a left image
 * unless its open type skips it. parseAdData fills dataList, and preloadResources hands it to
 * selectAds. needsDownload is the negation of isAllReady, so downloadAdResources runs only for
 * incomplete ads and starts just the missing pieces. Every successful download ends in
 * onResourcesReady, which calls nextDisplay only once all three checks pass. getAdData reads the
 * JSON stored under adKey, and selectAdFromJson turns the first valid, in-quota, fully cached ad
 * into LocalADBean JSON with local file paths.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.promote.PromoteManager;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NameUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.util.download.DownloadManager2;
import com.jalnoren.util.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description: 休息图来源
 */
public class RestAd extends AdListLoader {

    public RestAd() {
        tag = "ad = 休息";
        pathPrefix = "rest/";

        super.init("10");
    }

    @Override
    protected void parseAdData(ADJsonBean adModel) {
        // Both the rest-ad switch and the global ad-disabled flag must allow it; otherwise
        // dataList is left as it was.
        if (AdUtils.isRestAdEnabled() && !ApkUtil.isAdDisabled()) {
            dataList = filterByRegion(adModel.getAd());
        }
    }

    @Override
    protected void preloadResources() {
        processDataList();
    }

    @Override
    protected void downloadAdResources(final ADDetailBean ad) {
        // This serialization is used only for the log line.
        String json = new Gson().toJson(ad, ADDetailBean.class);
        Logger.debug(tag, "文件不存在 json = " + json);

        // Each resource is checked on its own and the downloads run side by side. For example, if
        // the background and zip exist but the left image does not, only downloadLeftImage starts.
        if (!isBackgroundReady(ad)) {
            downloadBackground(ad);
        }
        if (!isFileUpToDate(ad, getFolder(ad) + "/zip")) {
            downloadAudioZip(ad);
        }
        if (!isLeftImageValid(ad)) {
            downloadLeftImage(ad);
        }
    }

    @Override
    protected void processDataList() {
        // An empty dataList returns at once, so the download state is not reset either.
        if (isNotEmpty(dataList)) {
            resetDownloadState();
            selectAds(dataList, "ad");
        }
    }

    private boolean isLeftImageValid(ADDetailBean ad) {
        // The left image counts as present when AdUtils says this open type skips it, or when its
        // file is already in the folder.
        return AdUtils.skipsLeftImage(ad.getOpenType()) || isLeftImageCached(ad);
    }

    /**
     * 资源下载完成后的公共检查：只有背景图、音效 zip、左侧图都齐全才触发回调。
     */
    final void onResourcesReady(ADDetailBean ad) {
        // The background, zip and left-image downloads each call this when they finish, so the
        // last one to land triggers nextDisplay. For example, if the background finishes while the
        // zip is still missing, nothing happens; when the zip later unpacks, all three checks
        // pass. A failed download never reaches this method, so that ad does not advance.
        if (isFileUpToDate(ad, getFolder(ad) + "/zip")
                && isLeftImageValid(ad)
                && isBackgroundReady(ad)) {
            nextDisplay();
        }
    }

    private void downloadAudioZip(final ADDetailBean ad) {
        // The zip comes from the ad's audio URL.
        downloadZip(ad, ad.getAudio(), new AdListener() {
            @Override
            public void onStart(ADDetailBean bean) {
                Logger.debug(tag, "下载zip");
                StatisticsManager.getInstance().recordEventWithLabelAndFlag(
                        "e5c7f4951a794778ae0102a1158fa5f7", bean.getId(), true);
            }

            @Override
            public void onSuccess(final ADDetailBean bean, DownloadTask task) {
                StatisticsManager.getInstance().recordEventWithLabelAndFlag(
                        "e01aaacf48594dbd9d3573036f006ad8", bean.getId(), true);
                // The archive is expected at folder/zipName. After unpacking, the zip path is
                // cleaned up and readiness is checked on the bean that upZip hands back.
                upZip(getFolder(bean) + "/" + bean.getZipName(), bean,
                        new ItemCallback() {
                            @Override
                            public void onItemDone(ADDetailBean unzipped) {
                                Logger.debug(tag, "zip 解压成功");
                                deleteZipAt(bean, getFolder(bean) + "/zip");
                                onResourcesReady(unzipped);
                            }
                        });
            }

            @Override
            public void onFail(ADDetailBean bean, DownloadTask task) {
                // A failure is only logged, so this ad's readiness check is never triggered.
                Logger.debug(tag, "zip 下载失败 url = " + ad.getAudio());
            }
        });
    }

    private void downloadBackground(final ADDetailBean ad) {
        downloadImage(ad, new AdListener() {
            @Override
            public void onSuccess(ADDetailBean bean, DownloadTask task) {
                Logger.debug(tag, "bg 下载成功 url = " + ad.getImage());
                // The callback's bean is checked rather than the captured ad.
                onResourcesReady(bean);
            }

            @Override
            public void onFail(ADDetailBean bean, DownloadTask task) {
                Logger.debug(tag, "bg 下载失败 url = " + ad.getImage());
            }

            @Override
            public void onStart(ADDetailBean bean) {
            }
        });
    }

    private void downloadLeftImage(final ADDetailBean ad) {
        // When shouldDownload refuses, no task is created and onResourcesReady is never reached
        // through the left image.
        if (!shouldDownload(ad)) {
            return;
        }
        // The task is created and started on a newly spawned thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The URL is picBaseUrl with the left-image path appended, so a base "B/" and path
                // "l.png" give "B/l.png".
                final String url = PromoteManager.getInstance().picBaseUrl + ad.getLeftImage();
                DownloadManager2
                        .getInstance()
                        .start(DownloadManager2.getInstance().createTask(
                                url, null, null,
                                getFolder(ad)),
                                new DownloadManager2.Listener() {
                                    @Override
                                    public void onUpdate(DownloadTask downloadTask) {
                                        // 5：下载成功，4：下载失败
                                        if (downloadTask.state == 5) {
                                            Logger.debug(tag, "leftimage 下载成功");
                                            onResourcesReady(ad);
                                        } else if (downloadTask.state == 4) {
                                            Logger.debug(tag, "leftimage 下载失败 url = " + url);
                                        }
                                    }
                                });
            }
        }).start();
    }

    @Override
    public String getImagePath(ADDetailBean ad) {
        // In portrait the vertical image is used; either path is prefixed with picBaseUrl to form
        // the full URL.
        String path = App.get().isPortrait ? ad
                .getVerticalImage() : ad.getImage();
        return PromoteManager.getInstance().picBaseUrl + path;
    }

    private boolean isAllReady(ADDetailBean ad) {
        // All three flags are computed and logged before they are combined, so every check runs
        // even when an earlier one fails.
        boolean mBgResult = isBackgroundReady(ad);
        boolean mSoundResult = isFileUpToDate(ad,
                getFolder(ad) + "/zip");
        boolean mLeftImageResult = isLeftImageValid(ad);
        Logger.debug(tag, "mBgResult = " + mBgResult);
        Logger.debug(tag, "mSoundResult = " + mSoundResult);
        Logger.debug(tag, "mLeftImageResult = " + mLeftImageResult);
        return mBgResult && mSoundResult && mLeftImageResult;
    }

    @Override
    public void upZip(final String path, final ADDetailBean ad,
                             final ItemCallback callback) {
        Logger.debug(tag, "upZip 解压 path = " + path);
        // The archive is always extracted into folder/zip/, whichever branch creates the
        // directory.
        String unzipPath = getFolder(ad) + "/zip/";
        try {
            if (App.useKeyChain) {
                FileUtils.createDir(unzipPath);
            } else {
                FileUtils.createDir(unzipPath);
            }
            // If unzipping or deleting throws, the stack trace is printed and the callback is
            // skipped, so onResourcesReady is not reached from here.
            ZipUtils.unzip(path, unzipPath);
            if (App.useKeyChain) {
                FileUtils.deleteFile(path);
            } else {
                FileUtils.deleteFile(path);
            }
            Logger.debug(tag, "zip 删除");
            callback.onItemDone(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isBackgroundReady(ADDetailBean ad) {
        // The file name comes from the orientation-specific image URL, so switching between
        // portrait and landscape changes which file is checked.
        return FileUtils.exists(getFolder(ad) + "/"
                + NameUtils.getNameFromUrl(getImageUrl(ad)));
    }

    private boolean isLeftImageCached(ADDetailBean ad) {
        return FileUtils.exists(getFolder(ad) + "/"
                + NameUtils.getNameFromUrl(ad.getLeftImage()));
    }

    @Override
    public void deleteZip(ADDetailBean ad) {
        // Uses the same folder/zip path that the readiness checks use.
        deleteZipAt(ad, getFolder(ad) + "/zip");
    }

    @Override
    public String getAdData() {
        if (AdUtils.isRestAdEnabled()) {
            String adData = SpUtils.getString(adKey,
                    "");
            // A missing or empty stored value returns "" without parsing anything.
            if (!TextUtils.isEmpty(adData)) {
                return selectAdFromJson(adData);
            }
        }
        return "";
    }

    @Override
    protected String selectAdFromJson(String adData) {
        List<ADDetailBean> adList = new Gson().fromJson(adData,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());
        for (ADDetailBean ad : adList) {
            // Ads are tried in stored order. recordShow runs only for the ad that is returned,
            // after quota and all three resources are confirmed.
            if (isValid(ad) && hasShowQuota(ad)) {
                if (isAllReady(ad)) {
                    recordShow(ad);
                    String path = getFolder(ad);
                    // Image and left-image paths are local: the ad folder joined with the file
                    // name that NameUtils derives from each URL, matching the paths the readiness
                    // checks use.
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
                    Logger.debug(tag,
                            "获取数据 ＝ " + new Gson().toJson(localAd));
                    return new Gson().toJson(localAd);
                }
            }
        }
        // Reached when no ad passes all checks, and the caller gets an empty string.
        Logger.debug(tag, "获取数据 ＝");
        return "";
    }

    @Override
    protected boolean needsDownload(ADDetailBean ad) {
        // This keeps the download decision in step with the exact checks that selectAdFromJson
        // uses.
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
    protected boolean hasImage(ADDetailBean ad) {
        // Both the audio URL and the image for the current orientation must be non-empty. For
        // example, a portrait ad with a vertical image but no audio returns false.
        boolean noAudio = TextUtils.isEmpty(ad.getAudio());
        boolean noImage = App.get().isPortrait ? TextUtils
                .isEmpty(ad.getVerticalImage()) : TextUtils
                .isEmpty(ad.getImage());
        return !noImage && !noAudio;
    }
}
