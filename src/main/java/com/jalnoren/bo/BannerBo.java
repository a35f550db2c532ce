/*
 * Adds or removes a banner through the banner plugin, using BaseBo's lookup by name and its
 * reflective call.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ToastUtil;

public class BannerBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.banner.PluginBanner");
    }

    /**
     * 添加一则Banner
     */
    public static void addAd() {
        try {
            // If the plugin is absent, doMethod returns null without throwing, and the result is
            // ignored here.
            doMethod(getPlugin(), "addAd");
        } catch (Exception e) {
            LogUtil.t("BannerBo addAd error");
            // Besides being logged, a failure is shown to the user as a short toast of the
            // exception text.
            ToastUtil.toastShort(e.toString());
            LogUtil.e(e);
        }
    }

    /**
     * 移除Banner
     */
    public static void removeAd() {
        try {
            LogUtil.t("BannerBo removeAd");
            doMethod(getPlugin(), "removeAd");
        } catch (Exception e) {
            LogUtil.t("BannerBo removeAd error");
            ToastUtil.toastShort(e.toString());
            LogUtil.e(e);
        }

    }

}
