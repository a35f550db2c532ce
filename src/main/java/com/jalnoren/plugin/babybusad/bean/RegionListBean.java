package com.jalnoren.plugin.babybusad.bean;

/**
 * 广告投放地区
 */
public class RegionListBean {
    private String city;
    private String provinces;

    public String getCity() {
        return city;
    }

    public String getProvinces() {
        return provinces;
    }
}
