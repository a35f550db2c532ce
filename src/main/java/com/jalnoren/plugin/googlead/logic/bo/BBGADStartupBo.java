/*
 * Manages the splash-screen ad type. The constructor sets the tag and the "startup/" folder, then
 * runs the base setup with 1. handleDetail stores a relative path and an absolute folder path on
 * the bean, then downloads its image. It reports an analytics event when the download starts and
 * again on success, and passes the result to handleSuccess or handleFail. When asked for a detail,
 * getSelfadDetail returns an empty string for an ad that is out of its time window, whose app is
 * installed, or whose files were modified; otherwise it returns a hand-built JSON string.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

/**
 * Description : 开屏广告管理类
 */
public class BBGADStartupBo extends BBGADBaseBo {

    /**
     * TAG and mFilePath are assigned before super.init(1), so both are already set when init runs.
     */
    public BBGADStartupBo() {
        TAG = "开屏";
        mFilePath = "startup/";

        super.init(1);
    }

    @Override
    protected void handleDetail(ADDetailBean adDetailBean) {
        handleSelfad(adDetailBean);
    }

    /**
     * 处理自己的广告
     *
     * @param detailBean 广告详情
     */
    private void handleSelfad(ADDetailBean detailBean) {
        // The relative path is "/bbzmt/" + "startup/" + ident. For example, ident "a1" gives
        // "/bbzmt/startup/a1", and the folder path is that string appended to Const.SELF_PATH.
        String relativePath = "/bbzmt/" + mFilePath + detailBean.getIdent();
        detailBean.setRelativePath(relativePath);
        String folderPath = Const.SELF_PATH + detailBean.getRelativePath();
        detailBean.setFolderPath(folderPath);
        // The second argument is null here, whereas the lower-left promotion manager passes
        // "icon".
        downloadImage(detailBean, null, new DownloadListener() {
            @Override
            public void DownloadAction(ADDetailBean adDetailBean) {
                BBUmengAnalytics.get().sendEvent("F6488AC37A1D2D5675B398EF9C9E2921");
            }

            @Override
            public void DownloadSuccessAction(ADDetailBean adDetailBean, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("038E78A991AC3F4F0C0C5E8BCD313C3C");
                // The success event is sent before handleSuccess runs.
                handleSuccess(adDetailBean);
            }

            @Override
            public void DownloadFailAction(ADDetailBean adDetailBean, DownloadInfo info) {
                handleFail(adDetailBean);
            }
        });
    }

    @Override
    protected String getADDetail(ADDetailBean detailBean) {
        return getSelfadDetail(detailBean);
    }

    @Override
    public String getImageUrl(ADDetailBean bean) {
        // The bean's vertical image is used in portrait; otherwise its regular image is used.
        return App.get().isScreenVertical ? bean.getVerticalImage() : bean.getImage();
    }

    /**
     * 获取自己广告的详情
     *
     * @param adDetailBean 广告的详情
     */
    private String getSelfadDetail(ADDetailBean adDetailBean) {
        //判断广告是否可展示
        //判断时间
        if (adDetailBean == null || !isInTime(adDetailBean)) {
            // An empty string means the ad must not be shown. A null bean is rejected before any
            // of its getters are called.
            return "";
        }
        //判断安装与否
        if (ApkUtil.isInstalled(adDetailBean.getAdKey())) {
            return "";
        }
        //判断资源是否被修改过
        if (isFileModified(adDetailBean)) {
            return "";
        }
        return getJsonData(adDetailBean);
    }

    /**
     * Builds the JSON by plain concatenation. Each value is appended as it is between quotes, and
     * a null value appears as the text null. appImagePath always carries getImage(), whatever the
     * screen orientation.
     */
    private String getJsonData(ADDetailBean detailBean) {
        StringBuffer json = new StringBuffer();
        json.append("{\"adType\":\"");
        json.append(detailBean.getAdType());
        json.append("\",\"mediaage\":\"");
        json.append(detailBean.getMediaAge());
        json.append("\",\"vertiserId\":\"");
        json.append(detailBean.getVertiserId());
        json.append("\",\"appKey\":\"");
        json.append(detailBean.getAppKey());
        json.append("\",\"appName\":\"");
        json.append(detailBean.getAppName());
        json.append("\",\"appLink\":\"");
        json.append(detailBean.getOpenUrl());
        json.append("\",\"appImagePath\":\"");
        //添加图片属性
        json.append(detailBean.getImage());
        json.append("\",\"openType\":\"");
        json.append(detailBean.getOpenType());
        json.append("\",\"adID\":\"");
        json.append(detailBean.getId());
        json.append("\",\"mediatype\":\"");
        json.append(detailBean.getMediaType());
        json.append("\",\"updateTime\":\"");
        json.append(detailBean.getUpdateTime());
        json.append("\",\"exposure_url\":\"");
        json.append(detailBean.getExposureUrl());
        json.append("\",\"click_url\":\"");
        json.append(detailBean.getClickUrl());
        json.append("\"}");
        return json.toString();
    }
}
