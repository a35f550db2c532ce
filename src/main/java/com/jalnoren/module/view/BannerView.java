package com.jalnoren.module.view;

/**
 * 横幅视图接口。
 */
public interface BannerView {
    /**
     * 添加横幅。
     * @return 是否添加成功
     */
    boolean addBanner(int scence);
    /**
     * 移除横幅。
     */
    void removeBanner();
}
