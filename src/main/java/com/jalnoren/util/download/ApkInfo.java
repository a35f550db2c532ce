/*
 * Carries the package name, display label and APK path for one install plus an optional
 * ApkInstallListener, where ApkInstaller keys its map by the name and uses the path, which it sets
 * from the name, to delete the file after installation.
 */
package com.jalnoren.util.download;

/**
 * 描述：安装APK的类
 */
public class ApkInfo {

    /** 包名 */
    private String name;
    /** 显示名称 */
    private String label;
    /** 存放路径 */
    private String path;

    /** 安装的回调，可选 */
    private ApkInstallListener listener;

    public ApkInfo(String name) {
        this.name = name;
    }

    public ApkInfo(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ApkInstallListener getListener() {
        return listener;
    }

    public void setListener(ApkInstallListener listener) {
        this.listener = listener;
    }
}
