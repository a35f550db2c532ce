/*
 * Starts purchase checking, purchasing and the vending screen through the Google vending plugin.
 * It reports purchase state from a stored preference flag.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 谷歌正版化插件
 */
public class GoogleVendingBo extends BaseBo {

    public static void checkPurchase() {
        // A single try covers both the lookup and the call. Any failure is logged and dropped, and
        // the caller continues as if nothing happened.
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.googleVending.PluginVending");
            if (plugin != null) {
                ReflectUtil.invokeMethod(plugin, "checkPurchase");
            }
        } catch (Exception e) {
            LogUtil.e("[PluginGoogleVending] checkPurchase fail!");
            LogUtil.e(e);
        }
    }

    public static void purchase() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.googleVending.PluginVending");
            if (plugin != null) {
                ReflectUtil.invokeMethod(plugin, "purchase");
            }
        } catch (Exception e) {
            LogUtil.e("[PluginGoogleVending] purchase fail!");
            LogUtil.e(e);
        }
    }

    /**
     * Logs the failure message with LogUtil.t rather than LogUtil.e, unlike the two methods above.
     */
    public static void showVendingView() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.googleVending.PluginVending");
            if (plugin != null) {
                ReflectUtil.invokeMethod(plugin, "showVendingView");
            }
        } catch (Exception e) {
            LogUtil.t("[PluginGoogleVending] showVendingView fail!");
            LogUtil.e(e);
        }
    }

    /**
     * 获取产品信息
     *
     * @return 是否购买(true-已购买)
     */
    public static boolean requestProductState() {
        // Reads only the locally saved ALREADY_PURCHASE flag and does not ask the plugin, so the
        // answer is false until true is stored under that key.
        boolean flag = SpUtil.getBoolean("ALREADY_PURCHASE", false);
        return flag;
    }

}
