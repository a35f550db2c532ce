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
     * 直客、自媒体广告类型
     */
    public static boolean isSupportedAdType(String adType) {
        return "1".equals(adType) || "2".equals(adType);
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
}
