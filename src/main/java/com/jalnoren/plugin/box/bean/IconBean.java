package com.jalnoren.plugin.box.bean;

/**
 * 应用 icon：包名、icon 地址(资源域名下的路径)、更新时间
 */
public class IconBean {
    private String appKey;
    private String logo;
    private String updatetime;

    public String getAppKey() {
        return appKey;
    }

    public String getLogo() {
        return logo;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
