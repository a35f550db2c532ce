package com.jalnoren.bean;

/**
 * 退出页推荐的应用
 */
public class ShutdownBean {
    private String image;
    private String appKey;
    private String appName;
    private String openUrl;
    private String params;

    public String getImage() {
        return image;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getParams() {
        return params;
    }
}
