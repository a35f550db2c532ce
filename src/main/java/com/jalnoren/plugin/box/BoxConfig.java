package com.jalnoren.plugin.box;

/**
 * 巴士车盒子配置
 */
public class BoxConfig {
    // 不记录到最近使用的应用(包名)
    public static String[] excludedApps = {};
}
