/*
 * Shows, removes and updates a WeChat web view through the WX business plugin. Each method fetches
 * the plugin with BBPluginManager.getPlugin by class name, skips the call when the result is null,
 * and calls the method of the same name by reflection. Failures are printed to stderr.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * Description :  链接微信
 */
public class WXBusinessBo extends BaseBo {

    public static void showWXWebView(int x, int y, int width, int height) {
        try {
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.wxbusiness.PluginWXBusiness");
            if (plugin != null) {
                try {
                    // The four ints are autoboxed in the order x, y, width, height; the plugin
                    // defines their unit and origin.
                    ReflectUtil.invokeMethod(plugin, "showWXWebView", new Object[]{
                            x, y, width, height
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[pluginWXBusiness]showWXWebView() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[pluginWXBusiness] instance class fail!");
            e.printStackTrace();
        }
    }

    public static void removeWebViewFromGame() {
        try {
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.wxbusiness.PluginWXBusiness");
            if (plugin != null) {
                try {
                    // Called with an empty argument array, unlike showWXWebView.
                    ReflectUtil.invokeMethod(plugin, "removeWebViewFromGame", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[pluginWXBusiness]removeWebViewFromGame() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[pluginWXBusiness] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     *  更新微信公众号入口
     */
    public static void update4WX(){
        try {
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.wxbusiness.PluginWXBusiness");
            if (plugin != null) {
                try {
                    // Calls the plugin's update4WX with no arguments; the lookup and error
                    // handling are the same as in the two methods above.
                    ReflectUtil.invokeMethod(plugin, "update4WX", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[pluginWXBusiness]update4WX() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[pluginWXBusiness] instance class fail!");
            e.printStackTrace();
        }
    }
}
