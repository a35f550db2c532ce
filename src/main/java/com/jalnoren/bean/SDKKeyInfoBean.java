/*
 * Holds one third-party ad source's keys: advertiser type, app id, unit id, ad format and
 * advertiser name. @SerializedName maps the first four fields to snake_case JSON keys.
 * advertiserName has no annotation, so Gson uses the field name itself as its key.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方广告商信息
 */
public class SDKKeyInfoBean {
    /**
     * 第三方广告商
     */
    @SerializedName("advertiser_type")
    private String advertiserType;
    /**
     * AppKey
     */
    @SerializedName("ad_app_id")
    private String adAppId;
    /**
     * 广告位ID
     */
    @SerializedName("ad_unit_id")
    private String adUnitId;
    /**
     * 第三方对应后台广告形式
     */
    @SerializedName("ad_format")
    private String adFormat;
    /**
     * 广告商名称
     */
    private String advertiserName;

    /**
     * The no-arg constructor leaves every field null until a setter or Gson fills it.
     */
    public SDKKeyInfoBean() {

    }

    /**
     * Sets only the advertiser type and ad format; app id, unit id and advertiser name stay null
     * until set.
     */
    public SDKKeyInfoBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(String advertiserType) {
        this.advertiserType = advertiserType;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

}
