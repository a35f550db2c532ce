/*
 * Drives the video view plugin: playing a video from a path, playing a box video from a URL,
 * preloading a URL and closing playback. Each method looks the plugin up in BBPluginManager by
 * class name and calls the method of the same name through ReflectUtil. A missing plugin makes a
 * call a no-op. Failures in the lookup and in the call are caught, logged via LogUtil and printed
 * with stack traces. playMovie is marked deprecated.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

public class VideoBo extends BaseBo {

    /**
     * 视频播放
     *
     * @param path                视频路径
     * @param soundEffectPath     音效路径
     * @param isShowButtonClose   是否显示关闭按钮
     * @param isShowControllerBar 是否显示播放控制
     * @param pathClose           关闭按钮资源路径
     * @param pathChange          视频切换按钮资源路径
     * @param stretch             拉伸模式
     * @param playcount           视频播放次数
     */
    @Deprecated
    public static void playMovie(String path, String soundEffectPath, boolean isShowButtonClose, boolean isShowControllerBar, String pathClose, String pathChange, String stretch, int playcount) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.videoview.PluginVideoView");
            if (plugin != null) {
                try {
                    // Eight arguments in a fixed order; the two booleans and the int are
                    // autoboxed, so the reflective call receives Boolean and Integer values.
                    ReflectUtil.invokeMethod(plugin, "playMovie", new Object[]{
                            path, soundEffectPath, isShowButtonClose, isShowControllerBar, pathClose, pathChange, stretch, playcount
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginVideoView]playMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }


    /**
     * 盒子视频播放
     */
    public static void playBoxMovie(String url) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.videoview.PluginVideoView");
            if (plugin != null) {
                try {
                    // Only the url is forwarded; none of the playback options that playMovie takes
                    // are passed here.
                    ReflectUtil.invokeMethod(plugin, "playBoxMovie", new Object[]{
                            url
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginVideoView]playBoxMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 视频预加载
     *
     * @param url 视频的url
     */
    public static void prepareMovie(String url) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.videoview.PluginVideoView");
            if (plugin != null) {
                try {
                    // Only hands the url to the plugin's prepareMovie; what preloading involves is
                    // decided by the plugin.
                    ReflectUtil.invokeMethod(plugin, "prepareMovie", new Object[]{
                            url
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginVideoView]prepareMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 视屏小视频强制关闭
     */
    public static void closeMovie() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.videoview.PluginVideoView");
            if (plugin != null) {
                try {
                    // Passes no arguments, so no particular video is identified here.
                    ReflectUtil.invokeMethod(plugin, "closeMovie", new Object[]{
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginVideoView]closeMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }
}
