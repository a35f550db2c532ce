/*
 * Starts online video playback through the online video plugin. playVideoList calls an instance
 * method on the registered plugin object. playIqiyiVideo calls a static method on the plugin class
 * by name. Failures are printed to stderr.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class VideoOlBo extends BaseBo {
    /**
     *  视频播放
     */
    public static void playVideoList(String url, String iqyId, String videoType, String backPath, String rightButtonPath) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.videool.PluginVideoOl");
            if (plugin != null) {
                try {
                    // Five strings in the order url, iqyId, videoType, backPath, rightButtonPath.
                    ReflectUtil.invokeMethod(plugin, "playVideoList", new Object[]{
                     url, iqyId, videoType, backPath, rightButtonPath
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdaption]playVideoList() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     *  Iqy视频播放
     */
    public static void playIqiyiVideo() {
        try {
            // The plugin map is not consulted and there is no null check; the static method is
            // called on the named class directly.
            ReflectUtil.invokeStaticMethod("com.jalnoren.plugin.videool.PluginVideoOl", "playIqiyiVideo");
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }
}
