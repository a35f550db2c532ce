package com.jalnoren.bean;

/**
 * 本地默认广告
 */
public class DefaultDataBean {
    private String image;
    private String localImagePath;
    private String appName;
    private String openUrl;
    private String ident;
    private String showNum;
    private String updateTime;
    private String verticalImage;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getIdent() {
        return ident;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVerticalImage() {
        return verticalImage;
    }
}
