package com.jalnoren.plugin.webview.bean;

/**
 * 活动卡片：id、活动页地址与活动码
 */
public class ActivityCardBean {
    private String id;
    private String url;
    private String code;

    public ActivityCardBean(String id, String url, String code) {
        this.id = id;
        this.url = url;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}
