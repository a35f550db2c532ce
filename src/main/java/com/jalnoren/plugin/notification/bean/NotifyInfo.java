package com.jalnoren.plugin.notification.bean;

/**
 * 一条通知：推荐的应用与点击方式(type)
 */
public class NotifyInfo {
    private String type;
    private String link;
    private String appKey;
    private String oppoAppKey;
    private String appName;
    private String title;
    private String intro;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }
}
