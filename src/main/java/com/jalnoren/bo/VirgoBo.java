/*
 * Adds and removes a banner ad through the Virgo plugin, which is looked up by class name in
 * BBPluginManager and called by reflection; a missing plugin makes each call a no-op, and failures
 * are printed to stderr.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class VirgoBo extends BaseBo {
    /**
     * 添加Banner广告
     */
    public static void addAd(int direction) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.virgo.PluginVirgo");
            if (plugin != null) {
                try {
                    // direction is autoboxed into the argument array; the plugin decides what each
                    // value means.
                    ReflectUtil.invokeMethod(plugin, "addAd", new Object[]{
                        direction
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVirgo]addAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    public static void removeAd() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.virgo.PluginVirgo");
            if (plugin != null) {
                try {
                    // Unlike addAd, removeAd is called with no arguments.
                    ReflectUtil.invokeMethod(plugin, "removeAd", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVirgo]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

}
