package com.jalnoren.plugin.babybusad.bean;

/**
 * 一个广告位的广告包(json压缩包)信息
 */
public class JsonInfoBean {
    private String adType;
    private String file;
    private String updatetime;
    private String province;
    private String city;
    private String fileName;
    private String relativePath;
    private String folderPath;

    public String getAdType() {
        return adType;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
