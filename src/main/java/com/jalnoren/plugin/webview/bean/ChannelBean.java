package com.jalnoren.plugin.webview.bean;

/**
 * 盒子渠道数据：链接用 secret_key 加密，图标地址相对 resource_url
 */
public class ChannelBean {
    private String secret_key;
    private String resource_url;
    private BoxDataBean data;

    public String getSecret_key() {
        return secret_key;
    }

    public String getResource_url() {
        return resource_url;
    }

    public BoxDataBean getData() {
        return data;
    }
}
