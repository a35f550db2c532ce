/*
 * Routes the game's show and hide banner calls either to a custom-media banner or to a third-party
 * SDK banner. showBanner picks the position, sets App.bannerShowing, writes a numbered log line
 * and passes on to setBannerPosition. That method stores the position and, outside debug and local
 * builds, loadBanner chooses the source: parsed ad data of a supported type goes to
 * CustomBannerBridge, and anything else goes to the SDK named by the stored BANNER_SDK_TYPE.
 * hideBanner clears the flag and clears all three banner sources, and resumeBanner replays the
 * stored position once after a refresh request.
 */
package com.jalnoren.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bridge.JalnorenAdBridge;
import com.jalnoren.bridge.BaiduMobAdsBridge;
import com.jalnoren.bridge.CustomBannerBridge;
import com.jalnoren.bridge.LogHelper;
import com.jalnoren.bridge.PayHelper;
import com.jalnoren.bridge.QihooAdHelper;
import com.jalnoren.bridge.SdkStarter;
import com.jalnoren.bridge.SkydexAdHelper;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Banner统一管理类
 */
public class BannerManager {

    /**
     * banner被展示的位置
     */
    private int bannerPosition;

    /**
     * 展示/隐藏日志的序号
     */
    private int bannerIndex = 1;

    /**
     * Banner是否展示
     */
    public boolean bannerShown;

    /**
     * Banner素材信息
     */
    private ADMediaBean adMediaBean;

    /**
     * 广告类型
     */
    private String sdkType;

    private BannerManager() {
    }

    /**
     * 静态内部类实现单例
     *
     * @return
     */
    public static BannerManager getInstance() {
        return BannerManager.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        // 自行实例化
        private static final BannerManager INSTANCE = new BannerManager();
    }


    /**
     * 设置banner位置
     *
     * @param position 位置
     */
    public void setBannerPosition(int position) {
        // The default position is forced again here because resumeBanner calls this method
        // directly, without going through chooseBannerPosition.
        if (App.get().useDefaultPosition && !PayHelper.isPaid()) {
            position = AdUtils.defaultPosition;
        }
        this.bannerPosition = position;
        // Debug and local builds only record the position and never load a banner.
        if (ApkUtil.isDebugMode() || ApkUtil.isLocalMode()) {
            return;
        }
        loadBanner(position);
    }

    /**
     * 展示Banner
     */
    public void showBanner(int position) {
        int actualPosition = chooseBannerPosition(position);

        // 展示
        App.get().bannerShowing = true;
        // bannerIndex is shared with hideBanner, so show and hide entries form one sequence, for
        // example "1.展示Banner…" followed by "2.不展示Banner".
        LogHelper.logMessage(bannerIndex + ".展示Banner,位置:" + actualPosition);
        bannerIndex++;

        setBannerPosition(actualPosition);
    }

    /**
     * 加载自媒体banner或者sdk广告
     *
     * @param position banner位置
     */
    private void loadBanner(int position) {
        // Nothing loads unless the device is online and the user has not paid.
        if (!(NetworkUtils.isConnected() && !PayHelper.isPaid())) {
            Logger.error("addBanner return");
            return;
        }
        String key = JalnorenAdBridge.getAdData("17");
        // Null or empty ad data falls straight through to the SDK banner.
        if (TextUtils.isEmpty(key)) {
            showBannerBySdk(position);
        } else {
            try {
                // The parsed bean is kept in the field so getAdMediaBean can return it later.
                adMediaBean = new Gson().fromJson(key, ADMediaBean.class);
                if (AdUtils.isSupportedAdType(adMediaBean.getAdType())) {
                    // 直客、自媒体广告
                    CustomBannerBridge.addBanner(position);
                } else {
                    // 第三方sdk广告
                    showBannerBySdk(position);
                }
            } catch (JsonSyntaxException e) {
                // On malformed JSON no assignment happens, so adMediaBean keeps its previous value
                // while the SDK banner is shown.
                e.printStackTrace();
                // 数据解析异常
                showBannerBySdk(position);
            }
        }
    }

    /**
     * 显示第三方广告
     *
     * @param position 广告位置
     */
    private void showBannerBySdk(int position) {
        if (!AdUtils.isBannerEnabled()) {
            return;
        }
        // The NO_BANNER_STATE meta-data flag shows the SDK banner even when
        // AdUtils.isBannerAllowed is false.
        if (App.get().metaData.getBoolean("NO_BANNER_STATE") || AdUtils.isBannerAllowed()) {
            // The chosen type is stored in sdkType for getSdkType, and BannerAdManager is told the
            // source before the switch adds the banner.
            sdkType = SpUtils.getString("BANNER_SDK_TYPE", App.get().defaultSdkType);
            BannerAdManager.getInstance().selectAdSource(sdkType);
            // A code that matches no case adds no banner, although selectAdSource has already run.
            switch (sdkType) {
                case "2":
                    // 百度banner
                    BaiduMobAdsBridge.addBanner(position);
                    break;
                case "12":
                    // 快逸banner
                    SkydexAdHelper.addBanner(position);
                    break;
                case "13":
                    // 奇酷banner
                    QihooAdHelper.addBanner(position);
                    break;
                case "11":
                    // 广点通
                    SdkStarter.addBanner(position);
                    break;
                // Code "3" takes the same SdkStarter path as "11".
                case "3":
                    SdkStarter.addBanner(position);
                    break;
            }
        }
    }

    /**
     * 游戏调用：展示Banner(同各广告桥的 addBanner)
     */
    public static void addBanner(int position) {
        // Static entry point for the game; it delegates to the singleton so the position and log
        // counter stay shared.
        getInstance().showBanner(position);
    }

    /**
     * 游戏调用：不再展示Banner
     */
    public static void removeAllBanner() {
        getInstance().hideBanner();
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        App.get().bannerShowing = false;
        LogHelper.logMessage(bannerIndex + ".不展示Banner");
        bannerIndex++;
        // Removal runs even if no banner was ever shown.
        removeBanner();
    }

    /**
     * 移除所有的banner
     */
    public void removeBanner() {
        // All three sources are cleared because this class does not track which one is currently
        // showing.
        CustomBannerBridge.removeBanner();
        BannerAdManager.getInstance().removeBanner();
        SdkStarter.removeBanner();
    }

    /**
     * 是否可以展示banner
     *
     * @return 免费版和没有购买过才显示banner，否则不显示
     */
    public boolean canShowBanner() {
        // Both conditions must hold; a paid or full-version user gets false.
        return PayHelper.isPayLogout() && AdUtils.isShortVersion();
    }

    /**
     * 恢复banner
     */
    public void resumeBanner() {
        // needRefresh is cleared before reloading, so each refresh request triggers only one
        // reload, and only while a banner should be showing.
        if (App.get().needRefresh && App.get().bannerShowing) {
            App.get().needRefresh = false;
            setBannerPosition(bannerPosition);
        }
    }

    /**
     * 获取自媒体banner数据对象
     *
     * @return 自媒体素材对象
     */
    public ADMediaBean getAdMediaBean() {
        if (adMediaBean != null) {
            return adMediaBean;
        }
        return null;
    }

    /**
     * 获取banner广告的类型
     *
     * @return
     */
    public String getSdkType() {
        return sdkType;
    }


    /**
     * 根据目前设置的位置开关选取使用位置
     */
    public int chooseBannerPosition(int position) {
        // 根据位置开关设置位置
        if (App.get().useDefaultPosition && (PayHelper.isPayLogout() && !PayHelper.isPaid())) {
            // For example, with useDefaultPosition true, isPayLogout true and isPaid false, a
            // requested position 3 becomes AdUtils.defaultPosition.
            return AdUtils.defaultPosition;
        } else {
            return position;
        }
    }
}
