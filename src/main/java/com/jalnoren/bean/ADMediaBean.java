package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 广告素材(交给游戏的JSON)
 */
public class ADMediaBean {
    private String adType;
    @SerializedName("mediaage")
    private String mediaAge;
    private String vertiserId;
    private String appKey;
    private String appName;
    private String appLink;
    private String appImagePath;
    private String openType;
    private String adID;
    @SerializedName("mediatype")
    private String mediaType;
    private String updateTime;
    @SerializedName("exposure_url")
    private String exposureUrl;
    @SerializedName("click_url")
    private String clickUrl;
    private String appSize;
    private String pm;
    private String cm;
    private String ident;
    private String showNum;
    private String localImagePath;
    private String isSystemBrowser;
    private String videoType;
    private String videoTime;
    private String iqyId;
    private String video;
    private String imageWidth;
    private String imageHeight;
    private String title;
    private String position;
    private String jumpParams;
    private String adPos;
    private String blockInfo;
    private String appId;
    private boolean superApp;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public void setMediaAge(String mediaAge) {
        this.mediaAge = mediaAge;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getCm() {
        return cm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getIqyId() {
        return iqyId;
    }

    public void setIqyId(String iqyId) {
        this.iqyId = iqyId;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }

    public String getAdPos() {
        return adPos;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    public String getBlockInfo() {
        return blockInfo;
    }

    public void setBlockInfo(String blockInfo) {
        this.blockInfo = blockInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isSuperApp() {
        return superApp;
    }

    public void setSuperApp(boolean superApp) {
        this.superApp = superApp;
    }
}
