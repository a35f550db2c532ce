/*
 * Holds string constants that name feature modules and, in the nested interface, ad networks.
 * Field names are lower camel case while most values are upper camel case. Code that matches a
 * module must use the value, since String.equals is case-sensitive and "Shutdown" differs from
 * "shutdown".
 */
package com.jalnoren.module;

/**
 * 模块名称常量定义。
 */
public class ModuleNames {
    /**
     * Each value is a plain literal, so these are compile-time constants and get inlined into the
     * classes that read them.
     */
    public static final String shutdown = "Shutdown";            // 关机
    public static final String huaweiPay = "HuaweiPay";          // 华为支付
    public static final String gdtNative = "GdtNative";             // GDT 原生
    public static final String timer = "Timer";                    // 定时器
    public static final String album = "Album";                    // 相册
    public static final String recordNew = "RecordNew";             // 新录制
    public static final String umengShare = "UmengShare";             // 友盟分享
    public static final String skydex = "Skydex";                 // Skydex
    public static final String jalnorenAd = "JalnorenAd";              // JalnorenAd
    public static final String huaweiAccount = "HuaweiAccount";        // 华为帐号
    public static final String webView = "WebView";               // WebView
    public static final String qihooUpdate = "QihooUpdate";           // 360更新
    public static final String customBanner = "CustomBanner";          // 自定义横幅
    public static final String sound = "Sound";                 // 声音
    public static final String beacon = "Beacon";                // 灯塔
    public static final String rest = "Rest";                  // 休息
    public static final String notification = "Notification";          // 通知
    public static final String download = "Download";              // 下载
    public static final String oppoAd = "OppoAd";               // OPPO广告
    public static final String baiduMobAds = "BaiduMobAds";           // 百度移动广告
    public static final String box = "Box";                   // 盒子
    public static final String verify = "Verify";                // 验证
    public static final String qihooAd = "QihooAd";               // 奇虎广告
    public static final String parentCenter = "ParentCenter";          // 家长中心
    public static final String camera = "Camera";                // 相机
    public static final String record = "Record";                // 录制
    public static final String baiduWallet = "BaiduWallet";           // 百度钱包
    public static final String baiduUpdateFor3D = "BaiduUpdateFor3D";     // 百度3D更新
    public static final String weChatPay = "WeChatPay";             // 微信支付
    public static final String gdt = "Gdt";                      // 广点通
    public static final String googleAd = "GoogleAd";               // 谷歌广告
    public static final String alarm = "Alarm";                   // 闹钟
    /**
     * Here the field name and the value differ: the value carries no suffix, so a search by value
     * finds "VideoOl", not "videoOlPrimary".
     */
    public static final String videoOlPrimary = "VideoOl";               // 视频在线
    public static final String videoOlBackup = "VideoOl";                // 视频在线

    /**
     * 广告网络名称常量。
     */
    public interface AdNetwork {
        /**
         * Interface fields are implicitly public static final, so these act as constants just like
         * the module names above.
         */
        String admob = "Admob";
        String chartboost = "Chartboost";
        String applovin = "Applovin";
        String vungle = "Vungle";
        String unityAds = "UnityAds";
        String ironSource = "IronSource";
        String mobvista = "Mobvista";
        String duappsad = "Duappsad";
    }
}
