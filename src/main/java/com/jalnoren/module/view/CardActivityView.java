/*
 * Declares card-activity display checks, data getters and web navigation entry points.
 */
package com.jalnoren.module.view;

/**
 * 卡片活动视图接口。
 */
public interface CardActivityView {

    /**
     * 判断是否显示卡片活动。
     * @return 是否显示卡片活动
     */
    String isShowCardActivity();

    /** 显示卡片活动 */
    void showCardActivity();

    /** 获取盒子渠道数据 */
    String getBoxChannelData();

    /** 获取卡片活动卡片码 */
    String getActivityCardCode();

    /**
     * 打开网页导航。
     */
    void openWebNavigator(String mode);

    /**
     * This overload takes a numeric type instead of a mode string.
     */
    void openWebNavigator(int type);
}
