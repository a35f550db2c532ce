package com.jalnoren.utils.downloadutils;

/**
 * 一个系统下载任务：下载id、应用包名、地址、广告信息串，以及是否已处理完
 */
public class BBDownloadPo {
    private long id;
    private String key;
    private String url;
    private String adType;
    private boolean remove;

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
