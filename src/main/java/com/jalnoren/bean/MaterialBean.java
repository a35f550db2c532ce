package com.jalnoren.bean;

/**
 * MV广告素材
 */
public class MaterialBean {
    private String appKey;
    private String fileName;
    private String openType;
    private String position;

    public String getAppKey() {
        return appKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOpenType() {
        return openType;
    }

    public String getPosition() {
        return position;
    }
}
