package com.jalnoren.bean;

/**
 * 广告素材
 */
public class ADMediaBean {
    private String adID;
    private String adPos;
    private String adType;
    private String appKey;
    private String appId;
    private String appName;
    private String appLink;
    private String localImagePath;
    private String blockInfo;
    private String position;
    private String jumpParams;
    private boolean superApp;

    public String getAdID() {
        return adID;
    }

    public String getAdPos() {
        return adPos;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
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

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getBlockInfo() {
        return blockInfo;
    }

    public String getPosition() {
        return position;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }

    public boolean isSuperApp() {
        return superApp;
    }

    public void setSuperApp(boolean superApp) {
        this.superApp = superApp;
    }
}
