/*
 * Shows a Vungle ad and checks whether one is ready, through the Vungle plugin looked up by class
 * name and called by reflection. showVungle does no readiness check itself, so callers can use
 * isVunglePrepare first. Failures are logged via LogUtil.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

public class VungleBo extends BaseBo {
    public static void showVungle() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.vungle.PluginVungle");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "showVungle", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[Plugin Vungle]showVungle() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Plugin Vungle] instance class fail!");
            e.printStackTrace();
        }
    }

    public static boolean isVunglePrepare() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.vungle.PluginVungle");
            if (plugin != null) {
                try {
                    Object result =  ReflectUtil.invokeMethod(plugin, "isVunglePrepare", new Object[]{
                    });
                    // A null or non-Boolean result throws inside this try; the exception is logged
                    // and the method falls through to return false, as it also does when the
                    // plugin is absent.
                    return  (Boolean) result;

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[Plugin Vungle showVungle reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Plugin Vungle] instance class fail!");
            e.printStackTrace();
        }
        return false;
    }
}
