package com.jalnoren.plugin.payview.bean;

/**
 * 应用的下载地址
 */
public class ApkDlUrlBean {
    private String open_url;

    public String getOpenUrl() {
        return open_url;
    }
}
