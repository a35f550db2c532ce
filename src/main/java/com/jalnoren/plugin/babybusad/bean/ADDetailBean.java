package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.MaterialBean;
import java.util.List;

/**
 * 一条广告
 */
public class ADDetailBean {
    private String id;
    private String ident;
    private String adType;
    private String adKey;
    private String appKey;
    private String oppoAppKey;
    private String appName;
    private String appSize;
    private String openType;
    private String openUrl;
    private String isSystemBrowser;
    private String mediaType;
    private String mediaAge;
    private String vertiserId;
    private String image;
    private String verticalImage;
    private String leftImage;
    private String imageWidth;
    private String imageHeight;
    private String video;
    private String videoType;
    private String videoTime;
    private String iqyId;
    private String audio;
    private String adZip;
    private String pzip;
    private String qzip;
    private String qbank;
    private String pmaterial;
    private String welcomeStatus;
    private String unlockUrl;
    private String bannerTitle;
    private String position;
    private String startTime;
    private String endTime;
    private String updateTime;
    private String showNum;
    private String showApps;
    private String channel;
    private String regionCountry;
    private String dlNetType;
    private String exposureUrl;
    private String clickUrl;
    private String pm;
    private String cm;
    private String modifiedTime;
    private String zipName;
    private String relativePath;
    private String folderPath;
    private List<RegionListBean> regionList;
    private List<MaterialBean> mvMaterialList;

    public String getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public String getImage() {
        return image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public String getLeftImage() {
        return leftImage;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getIqyId() {
        return iqyId;
    }

    public String getAudio() {
        return audio;
    }

    public String getAdZip() {
        return adZip;
    }

    public String getPzip() {
        return pzip;
    }

    public String getQzip() {
        return qzip;
    }

    public String getQbank() {
        return qbank;
    }

    public String getPmaterial() {
        return pmaterial;
    }

    public String getWelcomeStatus() {
        return welcomeStatus;
    }

    public String getUnlockUrl() {
        return unlockUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getPosition() {
        return position;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getShowApps() {
        return showApps;
    }

    public String getChannel() {
        return channel;
    }

    public String getRegionCountry() {
        return regionCountry;
    }

    public String getDlNetType() {
        return dlNetType;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPm() {
        return pm;
    }

    public String getCm() {
        return cm;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }
}
