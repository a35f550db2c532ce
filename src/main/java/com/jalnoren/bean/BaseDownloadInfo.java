package com.jalnoren.bean;

/**
 * 应用下载信息。downloadState：0 初始，1 下载中，2 暂停，3 等待，4 失败，5 完成，6 已安装
 */
public class BaseDownloadInfo {
    private final int id;
    private String url;
    private final String packageName;
    private int downloadState;
    private int progress;

    public BaseDownloadInfo(int id, String url, String packageName) {
        this.id = id;
        this.url = url;
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
