package com.jalnoren.bean;

import android.content.pm.ApplicationInfo;

/**
 * 应用：包名、名称、版本号、下载地址、assets 中的图标，已安装时有 applicationInfo
 */
public class AppInfoBean {
    private String packageName;
    private String name;
    private int versionCode;
    private String url;
    private String assetsImage;
    private ApplicationInfo applicationInfo;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAssetsImage() {
        return assetsImage;
    }

    public void setAssetsImage(String assetsImage) {
        this.assetsImage = assetsImage;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }
}
