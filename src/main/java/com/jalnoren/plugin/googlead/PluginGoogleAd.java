package com.jalnoren.plugin.googlead;

/**
 * 海外版广告服务(GoogleAd)：与自有广告相同的广告位与数据
 */
public class PluginGoogleAd extends com.jalnoren.plugin.babybusad.PluginJalnorenAd {
}
