package com.jalnoren.bean;

/**
 * 分享key
 */
public class ShareKeyInfoBean {
    private String wxAppId;
    private String wxAppSecret;
    private String sinaAppId;
    private String sinaAppSecret;
    private String wxTemplateId;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public String getSinaAppSecret() {
        return sinaAppSecret;
    }

    public String getWxTemplateId() {
        return wxTemplateId;
    }
}
