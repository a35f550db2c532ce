package com.jalnoren.plugin.parentcenter.common;

/**
 * 家长中心常量
 */
public class AppConstants {
    /** 每日游戏时长可选值(分钟)；首次填写宝宝信息时，3岁以下取第2项，否则取第3项 */
    public static final String[] TIMELIST = {"10", "20", "30", "40", "60"};
}
