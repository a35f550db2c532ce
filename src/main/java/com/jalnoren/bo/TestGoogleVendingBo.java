/*
 * Sends a purchase check and a purchase request to the test Google vending plugin, which is looked
 * up by class name in BBPluginManager and called by reflection with no arguments.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

public class TestGoogleVendingBo extends BaseBo {
    /**
     * 验证请求
     */
    public static void checkPurchase() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.testGoogleVending.PluginTestVending");
            if (plugin != null) {
                // A single catch covers both the lookup and the reflective call, and it logs the
                // exception object through LogUtil instead of printing a stack trace.
                ReflectUtil.invokeMethod(plugin, "checkPurchase", new Object[0]);
            }
        } catch (Exception e) {
            LogUtil.e("[PluginGoogleVending] checkPurchase fail!");
            LogUtil.e(e);
        }
    }

    /**
     * 购买请求
     */
    public static void usePurcharse() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.testGoogleVending.PluginTestVending");
            if (plugin != null) {
                // As in checkPurchase, a missing plugin makes this call a no-op and failures are
                // only logged.
                ReflectUtil.invokeMethod(plugin, "usePurcharse", new Object[0]);
            }
        } catch (Exception e) {
            LogUtil.e("[PluginGoogleVending] purchase fail!");
            LogUtil.e(e);
        }
    }
}
