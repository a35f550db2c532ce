package com.jalnoren.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bridge.LogHelper;
import com.jalnoren.bridge.PayHelper;
import com.jalnoren.stats.StatisticsManager;

/**
 * 广告工具。广告信息串格式：类型|子类型|广告名|分类
 */
public class AdUtils {
    // banner默认位置：底部居中
    public static int defaultPosition = 2;

    public static String[] splitAdInfo(String asset) {
        String[] parts = asset.split("\\|");
        if (parts.length < 2) {
            return new String[]{parts[0], ""};
        }
        return parts;
    }

    public static String getAdType(String asset) {
        return splitAdInfo(asset)[0];
    }

    public static String getAdName(String asset) {
        String[] parts = splitAdInfo(asset);
        return parts.length > 2 ? parts[2] : "";
    }

    public static String getAdCategory(String asset) {
        String[] parts = splitAdInfo(asset);
        return parts.length > 3 ? parts[3] : "";
    }

    /**
     * 带广告名的信息串按指定类型上报
     */
    public static boolean isSpecialType(String asset) {
        return !TextUtils.isEmpty(getAdName(asset));
    }

    public static void sendAdStats(String event, String asset) {
        StatisticsManager.getInstance().recordEventWithLabel(event, getAdName(asset));
    }

    /**
     * 打开广告时上报：广告信息串与包名
     */
    public static void reportOpen(String mark, String packageName) {
        if (!TextUtils.isEmpty(mark)) {
            StatisticsManager.getInstance().recordEventWithValue("open_ad", getAdType(mark), packageName);
        }
    }

    /**
     * 直客、自媒体广告类型(广告列表按 selectAds 标为 "ad"、"selfad")
     */
    public static boolean isSupportedAdType(String adType) {
        return "selfad".equals(adType) || "ad".equals(adType);
    }

    /**
     * 服务器开关：游戏内banner (自媒体与第三方)
     */
    public static boolean isBannerEnabled() {
        return !"0".equals(SpUtils.getString("banner", "1"));
    }

    public static boolean isBannerAllowed() {
        return !"0".equals(SpUtils.getString("thirdad_banner_state", "0"));
    }

    /**
     * 付费用户不展示广告
     */
    public static boolean isAdEnabled() {
        return !PayHelper.isPaid();
    }

    /**
     * 自媒体下载被关闭的广告
     */
    public static boolean isDownloadBlocked(String asset) {
        return "0".equals(SpUtils.getString("download_state", "1")) || "36".equals(getAdType(asset));
    }

    public static boolean isShortVersion() {
        return App.get().metaData.getBoolean("IS_SHORT_VERSION", false);
    }

    public static boolean isPublicVersion() {
        return App.get().metaData.getBoolean("IS_PUBLIC_VERSION", false);
    }

    /**
     * 应用包名：取打开链接中的id参数
     */
    public static String getAppKey(DefaultDataBean bean) {
        String url = bean.getOpenUrl();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.indexOf("id=");
        return index >= 0 ? url.substring(index + 3).split("&")[0] : url;
    }

    /**
     * banner布局：1 顶部居中，其余底部居中
     */
    public static FrameLayout.LayoutParams getBannerLayoutParams(int position) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = (position == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        return params;
    }

    // 以下仅debug包提示广告事件
    public static void showToast(String msg) {
        if (App.get().debug) {
            ToastUtil.show(msg);
        }
    }

    public static void showMessage(String msg, String asset) {
        showToast(msg + ":" + getAdName(asset));
    }

    public static void showDialog(String asset) {
        LogHelper.logMessage("广告:" + asset);
    }

    public static void showError(String msg) {
        Logger.error("广告:" + msg);
    }

    // 服务器开关(RemoteConfigManager 保存)，未收到时为开
    private static boolean isOn(String key) {
        return "1".equals(SpUtils.getString(key, "1"));
    }

    /** 开屏(自媒体或直客) */
    public static boolean isBannerAdEnabled() {
        return isStartupIndependentEnabled() || isStartupAdEnabled();
    }

    public static boolean isStartupAdEnabled() {
        return isOn("ad_startup_state");
    }

    public static boolean isStartupIndependentEnabled() {
        return isOn("startup_state");
    }

    /** 退屏 */
    public static boolean isFloatAdEnabled() {
        return isExitAdEnabled();
    }

    public static boolean isExitAdEnabled() {
        return isOn("shutdown_state");
    }

    /** 插屏(家长中心) */
    public static boolean isParentCenterAdEnabled() {
        return isInterstitialOn() || isCommonOn();
    }

    public static boolean isInterstitialOn() {
        return isOn("ad_infix_state");
    }

    public static boolean isCommonOn() {
        return isOn("infix_state");
    }

    /** 欢迎页推荐 */
    public static boolean isRecommendOpen() {
        return isOn("welcome_re_state");
    }

    /** 巴士车盒子 */
    public static boolean isBoxEnabled() {
        return isOn("box_state");
    }

    public static boolean isSingleFirst() {
        return "1".equals(SpUtils.getString("box_style", "0"));
    }

    /** 游戏内互推 */
    public static boolean isAdOpen() {
        return isOn("game_re_state");
    }

    public static boolean isRestAdEnabled() {
        return isOn("ad_rest_state");
    }

    public static boolean isUnlockAdEnabled() {
        return isOn("ad_unlock_state");
    }

    /** MV左侧推荐 */
    public static boolean isMvRecommendOn() {
        return isOn("mv_re_state");
    }

    /** MV贴片 */
    public static boolean isMvOn() {
        return isOn("ad_paster_state");
    }

    /** 游戏内banner(自媒体或直客) */
    public static boolean isSplashAdEnabled() {
        return isBannerEnabled() || isBannerOn();
    }

    public static boolean isBannerOn() {
        return isOn("ad_banner");
    }

    /** 家长中心banner */
    public static boolean isWelfareOpen() {
        return isOn("ad_parent_banner_state");
    }

    public static boolean isThirdAdEnabled() {
        return isOn("thirdad_startup_state");
    }

    /** 广告类型：selectAds 把直客列表("ad")中的标为 "ad"，自媒体为 "selfad"；3 第三方，4 长广告 */
    public static boolean isAdType(String adType) {
        return "ad".equals(adType);
    }

    public static boolean isThirdAdType(String adType) {
        return "3".equals(adType);
    }

    public static boolean isLongAdType(String adType) {
        return "4".equals(adType);
    }

    /** 媒体类型：1 独立(视频)，2 通用(图片)，3 分年龄 */
    public static boolean isVideoMedia(String mediaType) {
        return "1".equals(mediaType);
    }

    public static boolean isImageMedia(String mediaType) {
        return "2".equals(mediaType);
    }

    public static boolean isSelfMedia(String mediaType) {
        return "3".equals(mediaType);
    }

    public static String getAgeLabel(String mediaAge) {
        return mediaAge + "岁";
    }

    /** 打开方式：1 下载应用，2 应用市场，3 网页，4 打开应用 */
    public static boolean isDownloadType(String openType) {
        return "1".equals(openType) || "2".equals(openType);
    }

    public static boolean skipsLeftImage(String openType) {
        return "3".equals(openType);
    }

    public static String getOpenTypeLabel(String openType) {
        return isDownloadType(openType) ? "下载" : "3".equals(openType) ? "网页" : "打开";
    }

    /** 投放时间(秒)：空为不限 */
    public static boolean isInTimeRange(String startTime, String endTime) {
        long now = System.currentTimeMillis() / 1000;
        return !isBeforeStart(startTime) && (TextUtils.isEmpty(endTime) || now <= IntUtils.toIntOrZero(endTime));
    }

    public static boolean isBeforeStart(String startTime) {
        return !TextUtils.isEmpty(startTime) && System.currentTimeMillis() / 1000 < IntUtils.toIntOrZero(startTime);
    }

    /** 广告素材下载统计 */
    public static void onDownloadStart(String placement) {
        StatisticsManager.getInstance().recordEventWithValue("ad_media_download", "start", placement);
    }

    public static void onDownloadSuccess(String placement) {
        StatisticsManager.getInstance().recordEventWithValue("ad_media_download", "success", placement);
    }

    public static void onDownloadFail(String placement, String code) {
        StatisticsManager.getInstance().recordEventWithValue("ad_media_download", "fail_" + code, placement);
    }
}
