/*
 * Loads MV-screen ads whose content arrives as a zip. parseAdData keeps region-filtered ads when
 * MV ads are on and ads are not disabled, and preloadResources sends them to processDataList. An
 * entry is downloaded when it has a zip URL and its material files are missing or it has expired.
 * After a successful download the zip is unpacked, the entry is saved locally and nextDisplay
 * continues; a failed download also calls nextDisplay. getAdData returns the stored adKey JSON
 * unchanged, while selectAdFromJson picks the first complete, in-time entry that still has
 * materials after those for installed apps are removed.
 */
package com.jalnoren.plugin.babybusad.provider;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.util.download.DownloadTask;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

/**
 * MV 界面广告 Provider
 */
public class MvBannerProvider extends AdListLoader {

    public MvBannerProvider() {
        this.tag = "mv\u754c\u9762\u5e7f\u544a";
        this.pathPrefix = "mv/";
        super.init("16");
    }

    @Override
    protected void parseAdData(ADJsonBean adJsonBean) {
        if (AdUtils.isMvOn() && !ApkUtil.isAdDisabled()) {
            dataList = filterByRegion(adJsonBean.getAd());
        }
    }

    @Override
    protected void preloadResources() {
        processDataList();
    }

    @Override
    protected void downloadAdResources(ADDetailBean adDetailBean) {
        // The URL passed in is the entry's zip URL, not its image.
        downloadZip(adDetailBean, adDetailBean.getAdZip(), new AdListener() {

            @Override
            public void onSuccess(ADDetailBean adDetailBean, DownloadTask task) {
                Logger.debug(tag,
                        "info.path ==" + task.savePath);
                upZip(task.savePath, adDetailBean, new ItemCallback() {

                    @Override
                    public void onItemDone(ADDetailBean adDetailBean) {
                        Logger.debug(tag, "\u89e3\u538b\u6210\u529f");
                        // The entry is saved locally only after unzipping reports completion, so a
                        // failed unzip does not mark it as available.
                        saveLocalValue(adDetailBean);
                        nextDisplay();
                    }
                });
            }

            @Override
            public void onStart(ADDetailBean adDetailBean) {
            }

            @Override
            public void onFail(ADDetailBean adDetailBean, DownloadTask task) {
                // A failure also advances via nextDisplay, so one bad download does not stop the
                // remaining entries.
                nextDisplay();
            }
        });
    }

    @Override
    protected boolean needsDownload(ADDetailBean adDetailBean) {
        // A download is needed if files are incomplete or the ad has expired. For example, an
        // entry with all its files present but expired still returns true.
        return !isFileUpToDate(adDetailBean);
    }

    @Override
    protected boolean hasZip(ADDetailBean adDetailBean) {
        return !TextUtils.isEmpty(adDetailBean.getAdZip());
    }

    /**
     * 检测mv广告是否完整 --> 文件无缺失 && 过期时间无过期
     */
    private boolean isFileUpToDate(ADDetailBean adDetailBean) {
        // Any exception during the check counts as not up to date, which makes needsDownload
        // return true.
        try {
            boolean fileIsRight = allMaterialsExist(adDetailBean);
            boolean isTimeNotOk = isExpired(adDetailBean);
            if (fileIsRight && !isTimeNotOk) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean allMaterialsExist(ADDetailBean adDetailBean) {
        List<MaterialBean> materialBeanList = adDetailBean.getMvMaterialList();
        // A null or empty material list counts as incomplete, so such an entry is always treated
        // as needing a download and is never chosen by selectAdFromJson.
        if (materialBeanList == null || materialBeanList.size() <= 0) {
            return false;
        }
        for (MaterialBean materialBean : materialBeanList) {
            if (!materialExists(adDetailBean, materialBean)) {
                return false;
            }
        }
        return true;
    }

    private boolean materialExists(ADDetailBean adDetailBean, MaterialBean materialBean) {
        // Position "1" maps to pre_paster and "2" to pause_paster; any other value, including
        // null, maps to bg_paster.
        String materialDir = "1".equals(materialBean.getPosition()) ? "pre_paster" :
                "2".equals(materialBean.getPosition()) ? "pause_paster" : "bg_paster";
        String folderPath = getFolder(adDetailBean) + "/" + materialDir;
        // A material with no file name needs no files on disk and passes.
        if (TextUtils.isEmpty(materialBean.getFileName())) {
            return true;
        }
        // The file name field is comma-separated. For example, "a.png,b.png" at position "2"
        // requires both folder/pause_paster/a.png and folder/pause_paster/b.png to exist.
        String[] fileNames = materialBean.getFileName().split(",");
        for (String fileName : fileNames) {
            Logger.debug(tag, "filePath = " + folderPath + "/" + fileName);
            if (!FileUtils.exists(folderPath + "/" + fileName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getAdData() {
        String data = "";
        if (AdUtils.isMvOn()) {
            data = getCachedAdData();
            Logger.debug(tag, "getADData === " + data);
            if (!TextUtils.isEmpty(data)) {
                return data;
            }
        }
        return "";
    }

    private String getCachedAdData() {
        String data = readValue(adKey);
        if (!TextUtils.isEmpty(data)) {
            return data;
        }
        return "";
    }

    @Override
    protected String selectAdFromJson(String json) {
        List<ADDetailBean> traces = new Gson().fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean detailBean : traces) {
            // Expiry is checked both through isInTime and inside isFileUpToDate, so both must
            // pass.
            if (isInTime(detailBean) && hasImage(detailBean) && isFileUpToDate(detailBean)) {
                // 过滤列表
                List<MaterialBean> materialBeanList = detailBean.getMvMaterialList();
                if (materialBeanList != null && materialBeanList.size() > 0) {
                    // Removal changes the parsed entry's own material list, so toMediaJson emits
                    // only the materials that remain.
                    Iterator<MaterialBean> iterator = materialBeanList.iterator();
                    while (iterator.hasNext()) {
                        MaterialBean bean = iterator.next();
                        // 打开方式匹配且应用已安装，则移除
                        if (AdUtils.isDownloadType(bean.getOpenType()) && ApkUtil.isAppInstalled(bean.getAppKey())) {
                            iterator.remove();
                        }
                    }
                }
                // If every material was removed, this entry is skipped and the next one is tried.
                if (materialBeanList != null && materialBeanList.size() > 0) {
                    recordShow(detailBean);
                    return toMediaJson(detailBean);
                }
            }
        }
        return "";
    }

    @Override
    public String toMediaJson(ADDetailBean adDetailBean) {
        LocalADBean localADBean = new LocalADBean();
        localADBean.setAdType(adDetailBean.getAdType());
        localADBean.setFolderPath(getFolder(adDetailBean));
        localADBean.setExposureUrl(adDetailBean.getExposureUrl());
        // The click address is taken from the unlock URL field.
        localADBean.setClickUrl(adDetailBean.getUnlockUrl());//点击地址
        localADBean.setVertiserId(adDetailBean.getVertiserId());
        localADBean.setAdId(adDetailBean.getId());
        localADBean.setMvMaterialList(adDetailBean.getMvMaterialList());
        String json = new Gson().toJson(localADBean);
        Logger.debug("str = " + json);
        return json;
    }

    @Override
    protected void resetState() {
        // The base reset runs first, then hasLongAd is cleared.
        super.resetState();
        hasLongAd = false;
    }

}
