/*
 * Drives LoopMe video ads through the LoopMe plugin in three steps: load, show and remove. Each
 * method looks up the plugin by class name and invokes the method of the same name by reflection,
 * printing and swallowing any failure. Nothing here checks that a video was loaded before
 * showAdVideo is called, or that one is showing before removeAdVideo. That order is left to the
 * caller.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 描    述：LoopMe 广告操作类
 */
public class LoopmeBo extends BaseBo {

    /**
     * 加载 LoopMe 广告视频
     */
    public static void loadVideoAd() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.loopme.PluginLoopme");
            if (plugin != null) {
                try {
                    // Loading returns nothing, so this class cannot report whether a video is
                    // ready to show.
                    ReflectUtil.invokeMethod(plugin, "loadVideoAd");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginLoopme]loadVideoAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }


    /**
     * 展示加载到的 LoopMe 广告视频
     */
    public static void showAdVideo() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.loopme.PluginLoopme");
            if (plugin != null) {
                try {
                    // Called without checking load status; if loading failed, what happens depends
                    // on the plugin.
                    ReflectUtil.invokeMethod(plugin, "showAdVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginLoopme]showAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 移除 LoopMe 展示视频界面
     */
    public static void removeAdVideo() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.loopme.PluginLoopme");
            if (plugin != null) {
                try {
                    // Any failure is only printed, so callers cannot tell whether the video view
                    // was removed.
                    ReflectUtil.invokeMethod(plugin, "removeAdVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginLoopme]removeAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

}
