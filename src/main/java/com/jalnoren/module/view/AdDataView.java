package com.jalnoren.module.view;

/**
 * 广告数据视图接口。
 */
public interface AdDataView {
    /**
     * 获取广告数据。
     * @param adType 广告类型
     * @return 广告数据
     */
    String getADData(String adType);

    /**
     * 获取展示时间。
     * @param adType 广告类型
     * @return 展示时间
     */
    String getShowTime(String adType);

    /**
     * 写入展示时间。
     */
    void writeShowTime(String browseADs, String adName, String adInitTime);

    /**
     * 启动。
     */
    void startUp();

    /**
     * 获取默认数据。
     * @param adType 广告类型
     * @return 默认数据
     */
    String getDefaultData(String adType);

    /**
     * 请求广告列表。
     * @param type 类型
     */
    void requestAdList(String type);

    /**
     * 打开广告 Web 视图。
     */
    void openAdWebView(String dFrom, String dDid, String dUrl, String dIap);

    /**
     * 添加广告 Web 视图。
     */
    void addAdWebView(String adServer);

    /**
     * 请求家长中心广告。
     */
    void requestParentCenterAd();

    /**
     * 处理本地数据。
     * @param data 数据
     */
    void handleLocalData(String data);
}
