package com.jalnoren.bean;

import java.util.List;

/**
 * 本地广告(素材在本地文件夹)
 */
public class LocalADBean {
    private String adId;
    private String adKey;
    private String adType;
    private String appKey;
    private String appLink;
    private String appName;
    private String clickUrl;
    private String exposureUrl;
    private String folderPath;
    private String image;
    private String isSystemBrowser;
    private String leftImage;
    private String openType;
    private String openUrl;
    private String pmaterial;
    private String qbank;
    private String vertiserId;
    private String welcomeStatus;
    private List<MaterialBean> mvMaterialList;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    public void setLeftImage(String leftImage) {
        this.leftImage = leftImage;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPmaterial(String pmaterial) {
        this.pmaterial = pmaterial;
    }

    public void setQbank(String qbank) {
        this.qbank = qbank;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public void setWelcomeStatus(String welcomeStatus) {
        this.welcomeStatus = welcomeStatus;
    }

    public void setMvMaterialList(List<MaterialBean> mvMaterialList) {
        this.mvMaterialList = mvMaterialList;
    }
}
