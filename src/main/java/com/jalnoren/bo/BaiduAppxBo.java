/*
 * Shows or removes an ad through the plugin registered under the Baidu appx class name. Each
 * method gets the plugin from BBPluginManager, calls the plugin method of the same name by
 * reflection, and prints any failure instead of rethrowing it. Callers therefore never see an
 * exception and get no sign of whether the ad changed.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 描    述：百度移动开放平台操作类
 */
public class BaiduAppxBo extends BaseBo {

    /**
     * 显示广告
     *
     * @param layout 广告布局参数
     */
    public static void addAd(int layout) {
        try {
            // The key must match the registered plugin's full class name exactly. A null result
            // means nothing is registered under that name, and the call then does nothing.
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.baiduappx.PluginBaiduAppx");
            if (plugin != null) {
                try {
                    //反射调用,并传入广告布局参数
                    ReflectUtil.invokeMethod(plugin, "addAd", layout);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginBaiduAppx]addAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 移除广告
     */
    public static void removeAd() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.baiduappx.PluginBaiduAppx");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "removeAd");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginBaiduAppx]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

}
