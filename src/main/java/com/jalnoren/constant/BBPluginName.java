/*
 * Holds string constants, each the fully qualified class name of a plugin, grouped by area:
 * verification, payment, statistics, ads, media, sharing, push and device features. The strings
 * serve to load a plugin class by reflection, as the existing comments state. They are also keys
 * into the plugin manager's map, which WebViewBo reads with the web-view name. NAME_BASE differs
 * from the rest because it names the plugin manager class itself rather than a plugin. The values
 * are matched as exact strings, so changing one breaks any lookup or load relying on it without a
 * compile error.
 */
package com.jalnoren.constant;

/**
 * Every field is a public static final String set from a literal, so the compiler inlines each
 * value into calling classes, and an edited value reaches a caller only after that caller is
 * recompiled. Two names can share a package: both recorder constants sit in the record package and
 * differ only in class name, so the whole string, not the package, identifies a plugin. The four
 * ad-slot constants carry identical comments and differ only in the trailing number of package and
 * class.
 */
public class BBPluginName {
	/** 插件名称, 用来反射插件管理类 **/
	public static final String NAME_BASE = "com.jalnoren.managers.BBPluginManager";
	/** 插件名称, 用来反射验证相关的插件 **/
	public static final String NAME_VERIFY = "com.jalnoren.plugin.verify.PluginVerify";
	/** 插件名称, 用来反射支付相关的插件 **/
	public static final String NAME_PAY = "com.jalnoren.plugin.pay.PluginPay";
	/** 插件名称, 用来反射谷歌支付 **/
	public static final String NAME_GOOGLE_VENDING = "com.jalnoren.plugin.googleVending.PluginVending";
	/** 插件名称, 用来反射测试版谷歌支付 **/
	public static final String NAME_TEST_GOOGLE_VENDING = "com.jalnoren.plugin.testGoogleVending.PluginTestVending";
	/** 插件名称, 用来反射数据统计 **/
	public static final String NAME_BABYBUSDATA = "com.jalnoren.plugin.babybusdata.PluginJalnorenData";
	/** 插件名称, 用来反射友盟数据统计 **/
	public static final String NAME_UMENG = "com.jalnoren.plugin.umeng.PluginUmeng";
	/** 插件名称, 用来反射rest相关的插件 **/
	public static final String NAME_REST = "com.jalnoren.plugin.rest.PluginRest";
	/** 插件名称, 用来反射图片广告组件 **/
	public static final String NAME_BANNER = "com.jalnoren.plugin.banner.PluginBanner";
	/** 插件名称, 用来反射视频广告的播放组件 **/
	public static final String NAME_VIDEOVIEW = "com.jalnoren.plugin.videoview.PluginVideoView";
	/** 插件名称, 用来反射payview相关的插件 **/
	public static final String NAME_PAYVIEW = "com.jalnoren.plugin.payview.PluginPayView";
	/** 插件名称, 用来反射声音组件 **/
	public static final String NAME_SOUND = "com.jalnoren.plugin.sound.PluginSound";
	/** 插件名称, 用来反射WebView组件 **/
	public static final String NAME_WEBVIEW = "com.jalnoren.plugin.webview.PluginWebView";
	/** 插件名称, 用来反射照相系统调用 **/
	public static final String NAME_CAMERA = "com.jalnoren.plugin.camera.PluginCamera";

	/** 插件名称  实现控制设备语言  **/
	public final static String	NAME_ADAPTATION = "com.jalnoren.plugin.adaptation.PluginAdaptation";
	/** 插件名称  用来反射在线视频播放的插件  **/
	public final static String	NAME_ONLINEVIDEO = "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo";
	/** 插件名称  用来反射手机录音相关的插件  **/
	public final static String  NAME_RECORDER = "com.jalnoren.plugin.record.PluginRecord";
	/** 插件名称  用来反射新版的手机录音相关的插件  **/
	public final static String  NAME_RECORDER_NEW = "com.jalnoren.plugin.record.PluginRecordNew";
	/** 插件名称  用来反射从相册中拿照片和抓拍照片的插件  **/
	public final static String	NAME_ALBUM = "com.jalnoren.plugin.album.PluginAlbum";
	/** 插件名称  用来反射videool相关的插件  **/
	public final static String	NAME_VIDEO_OL = "com.jalnoren.plugin.videool.PluginVideoOl";

	/** 插件名称  用来反射软件下载组件的插件  **/
	public final static String  NAME_DOWNLOAD = "com.jalnoren.plugin.download.PluginDownload";
	/** 插件名称  用来反射友盟分享相关的插件  **/
	public final static String  NAME_UMENGSHARE = "com.jalnoren.plugin.umengshare.PluginUmengShare";
	/** 插件名称  用来反射友盟推送相关的插件  **/
	public final static String  NAME_UMENGPUSH = "com.jalnoren.plugin.umengpush.PluginUmengPush";
	/** 插件名称  用来反射盒子相关的插件  **/
	public final static String  NAME_BOX = "com.jalnoren.plugin.box.PluginBox";
	/** 插件名称  用来反射友盟在线更新相关的插件  **/
	public final static String  NAME_UMENGUPDATE = "com.jalnoren.plugin.umengupdate.PluginUmengUpdate";
	/** 插件名称  用来反射TalkingData相关的插件  **/
	public final static String  NAME_TALKINGDATA = "com.jalnoren.plugin.talkingdata.PluginTalkingData";
	/** 插件名称  用来反射Testin相关的插件  **/
	public final static String  NAME_TESTIN = "com.jalnoren.plugin.testin.PluginTestin";
	/** 插件名称  用来反射宝宝巴士广告相关的插件 **/
	public static final String  NAME_BABYBUSAD = "com.jalnoren.plugin.babybusad.PluginJalnorenAd";
	/** 插件名称  用来反射宝宝巴士推送相关的插件 **/
	public final static String  NAME_BABYBUSPUSH = "com.jalnoren.plugin.babybuspush.PluginJalnorenPush";
	/** 插件名称  用来反射芒果相关的插件 **/
	public static final String  NAME_MANGO = "com.jalnoren.plugin.mango.PluginMango";
	/** 插件名称  用来反射bbcp相关的插件 **/
	public static final String	NAME_BBCP = "com.jalnoren.plugin.bbcp.PluginBBCP";
	/** 插件名称  用来反射分享相关的插件  **/
	public static final String  NAME_SHARESDK = "com.jalnoren.plugin.bbshare.PluginBBShare";
	/** 插件名称  用来反射Spen相关的插件  **/
	public final static String	NAME_SPEN = "com.jalnoren.plugin.spen.PluginSpen";
	/** 插件名称  用来反射谷歌统计相关的插件  **/
	public final static String  NAME_GOOGLE_ANALYTICS = "com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics";
	/** 插件名称  用来反射msc相关的插件  **/
	public final static String  NAME_MSC = "com.jalnoren.plugin.msc.PluginMsc";
	/** 插件名称  用来反射tv相关的插件  **/
	public final static String  NAME_TV = "com.jalnoren.plugin.tv.PluginTV";
	/** 插件名称  用来反射高级挂起相关的插件  **/
	public final static String  NAME_SENCE_PAUSE = "com.jalnoren.plugin.sencePause.PluginSencePause";
	/** 插件名称  用来反射家长中心相关的插件  **/
	public final static String  NAME_PARENTCENTER = "com.jalnoren.plugin.parentcenter.PluginParentCenter";
	/** 插件名称  用来反射tv阿里的相关插件  **/
	public static final String NAME_TVALI = "com.jalnoren.plugin.tvali.PluginTVAli";
	/** 插件名称  用来反射通知相关的插件  **/
	public final static String  NAME_NOTIFICATION = "com.jalnoren.plugin.notification.PluginNotification";

    /** 插件名称  用来反射中部广告座  **/
    public final static String	NAME_BBADA000 = "com.jalnoren.plugin.bbada000.PluginBBAdA000";
    /** 插件名称  用来反射中部广告座  **/
    public final static String	NAME_BBADA001 = "com.jalnoren.plugin.bbada001.PluginBBAdA001";
    /** 插件名称  用来反射中部广告座  **/
    public final static String	NAME_BBADA002 = "com.jalnoren.plugin.bbada002.PluginBBAdA002";
    /** 插件名称  用来反射中部广告座  **/
    public final static String	NAME_BBADA003 = "com.jalnoren.plugin.bbada003.PluginBBAdA003";
    /** 插件名称  用来反射admob广告 **/
    public final static String	NAME_ADMOB = "com.jalnoren.plugin.admob.PluginAdmob";
    /** 插件名称  用来反射百度广告 **/
    public final static String	NAME_BAIDUAD = "com.jalnoren.plugin.baiduad.PluginBaiduAd";
    /** 插件名称  用来反射百度appx相关的插件 **/
    public static final String  NAME_BAIDUAPPX = "com.jalnoren.plugin.baiduappx.PluginBaiduAppx";
    /** 插件名称  用来反射谷歌广告 **/
    public final static String	NAME_GOOGLEAD = "com.jalnoren.plugin.googlead.PluginGoogleAd";
    /** 插件名称  用来反射联想广告 **/
    public final static String	NAME_LENOVOAD = "com.jalnoren.plugin.lenovoad.PluginLenovoAd";
    /** 插件名称  用来反射OPPO广告 **/
    public final static String	NAME_OPPOAD = "com.jalnoren.plugin.oppoad.PluginOppoAd";
    /**插件名称  用来反射Adroi广告**/
    public final static String NAME_ADROI = "com.jalnoren.plugin.adroi.PluginBBAdroi";
    /**插件名称  用来反射VUNGLE广告**/
    public final static String NAME_VUNGLE = "com.jalnoren.plugin.vungle.PluginVungle";
    /**插件名称  用来反射inmobi广告**/
    public final static String NAME_INMOBI = "com.jalnoren.plugin.inmobi.PluginInMobi";
    /**插件名称  用来反射ADView广告**/
    public final static String NAME_ADVIEW = "com.jalnoren.plugin.adview.PluginADView";
    /**插件名称  用来反射kidoz广告**/
    public final static String NAME_KIDOZ =	"com.jalnoren.plugin.kidoz.PluginKidoz";
    /**插件名称  用来反射gdt广告**/
    public final static String NAME_GDT =	"com.jalnoren.plugin.gdt.PluginGdt";
    /**插件名称  用来反射tv小米相关插件  **/
    public final static String  NAME_TVXIAOMI = "com.jalnoren.plugin.tvxiaomi.PluginTVXiaomi";
    /**插件名称 用来反射appodeal广告 **/
    public final static String NAME_APPODEAL =	"com.jalnoren.plugin.appodeal.PluginAppodeal";
    /**插件名称 用来反射loopme广告 **/
    public final static String NAME_LOOPME =	"com.jalnoren.plugin.loopme.PluginLoopme";
    /**插件名称  用来反射华为DRM相关插件  **/
    public static final String	NAME_HUAWEI_DRM = "com.jalnoren.plugin.huaweiDrm.PluginHuaweiDrm";
	/**插件名称  用来反射微信相关插件  **/
	public static final String	NAME_WXBUSINESS = "com.jalnoren.plugin.wxbusiness.PluginWXBusiness";
	/**插件名称  用来反射YouTube相关插件  **/
	public static final String	NAME_YOUTUBE = "com.jalnoren.plugin.youtube.PluginYouTube";
	/**插件名称  用来反射小米相关插件  **/
	public static final String	NAME_XIAOMI = "com.jalnoren.plugin.xiaomi.PluginXiaomi";
	/**插件名称  用来反射可视化视频播放 **/
	public static final String	NAME_KSVIDEO = "com.jalnoren.plugin.ksvideo.PluginKsVideo";
	/**插件名称  用来反射360相关插件  **/
	public static final String	NAME_360 = "com.jalnoren.plugin.qihu.Plugin360";
	/**插件名称  用来反射Firebase相关插件  **/
	public static final String	NAME_FIREBASE = "com.jalnoren.plugin.firebase.PluginFireBase";
	/**插件名称  用来反射测试插件  **/
	public static final String	NAME_TEST = "com.jalnoren.plugin.test.PluginTest";
	/**插件名称  用来反射virgo相关插件  **/
	public static final String	NAME_VIRGO = "com.jalnoren.plugin.virgo.PluginVirgo";
}
