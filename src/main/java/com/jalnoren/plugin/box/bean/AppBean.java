package com.jalnoren.plugin.box.bean;

/**
 * 最近使用的应用：包名与使用时间
 */
public class AppBean {
    private String appKey;
    private String time;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
