package com.jalnoren.bean;

/**
 * 已下载未安装的应用
 */
public class LocalApkBean {
    private String appKey;
    private String iconPath;
    private String localApkPath;
    private long lastModified;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setLocalApkPath(String localApkPath) {
        this.localApkPath = localApkPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
