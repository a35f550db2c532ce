/*
 * Wraps the GDT ad plugin's banner and native ad operations. Each method looks the plugin up in
 * BBPluginManager by class name and calls the method of the same name on it through ReflectUtil.
 * Commands such as adding or removing a banner and showing native ads return nothing.
 * getADLayoutParams and the three load-status queries cast the reflective result to
 * FrameLayout.LayoutParams or Boolean. When the plugin is missing or the call fails, those queries
 * keep their starting values, null for the layout and false for the status flags, and the failure
 * is logged through LogUtil. No enable flag is checked before the lookup.
 */
package com.jalnoren.bo;

import android.widget.FrameLayout;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

public class TencentGDTBo extends BaseBo {

    /**
     * 添加Banner广告
     *
     * @param direction 广告位置
     */
    public static void addAd(int direction) {
        try {
            // No enable flag gates this lookup; a missing plugin entry just skips the call.
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    // direction is autoboxed and passed as the only argument; the plugin decides
                    // what each position value means.
                    ReflectUtil.invokeMethod(plugin, "addAd", new Object[]{
                        direction
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]addAd() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 清除Banner广告
     */
    public static void removeAd() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    // The empty Object array means no arguments are passed to the plugin's
                    // removeAd.
                    ReflectUtil.invokeMethod(plugin, "removeAd", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 获取ad参数
     */
    public static FrameLayout.LayoutParams getADLayoutParams(int direction) {
        // Starts as null and stays null when the plugin is absent or the call fails, so callers
        // must allow for a null result before using it as layout params.
        FrameLayout.LayoutParams layout = null;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    // A result of any other type throws ClassCastException, which the inner catch
                    // logs, leaving layout null.
                    layout = (FrameLayout.LayoutParams)ReflectUtil.invokeMethod(plugin, "getADLayoutParams", new Object[]{
                        direction
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]getADLayoutParams() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return layout;
    }

    /**
     * 显示原生自渲染广告(包括图文、视频)
     */
    public static void showNativeAd() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    // No load check is made here; isNativeAdLoadSuccess is the matching query
                    // callers can consult first.
                    ReflectUtil.invokeMethod(plugin, "showNativeAd", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]showNativeAd() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 显示原生视频广告
     */
    public static void showNativeAdVideo() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "showNativeAdVideo", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]showNativeAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 显示原生图文广告
     */
    public static void showNativeAdImage() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "showNativeAdImage", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]showNativeAdImage() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 显示自定义UI的原生自渲染广告
     */
    public static void showCustomNativeAdImage(String appkey, String name, String url, String imgpath) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    // The four strings are passed in the order appkey, name, url, imgpath, which
                    // must match the plugin method's parameter order.
                    ReflectUtil.invokeMethod(plugin, "showCustomNativeAdImage", new Object[]{
                        appkey, name, url, imgpath
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]showCustomNativeAdImage() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 查询自渲染广告加载状态 (图文、视频)
     */
    public static boolean isNativeAdLoadSuccess() {
        // Declared as a boxed Boolean so the reflective Object can be cast into it; it starts
        // false, so an absent plugin or failed call reports the ad as not loaded.
        Boolean result = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    // A non-Boolean result fails the cast inside the try and is logged, and result
                    // stays false.
                    result = (Boolean)ReflectUtil.invokeMethod(plugin, "isNativeAdLoadSuccess", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]isNativeAdLoadSuccess() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询自渲染广告加载状态 (视频)
     */
    public static boolean isNativeAdVideoLoadSuccess() {
        // Same pattern as isNativeAdLoadSuccess, but it asks only about the video ad.
        Boolean result = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    result = (Boolean)ReflectUtil.invokeMethod(plugin, "isNativeAdVideoLoadSuccess", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]isNativeAdVideoLoadSuccess() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询自渲染广告加载状态 (图文)
     */
    public static boolean isNativeAdImageLoadSuccess() {
        // Same pattern again, asking only about the image-text ad.
        Boolean result = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    result = (Boolean)ReflectUtil.invokeMethod(plugin, "isNativeAdImageLoadSuccess", new Object[]{
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginGDT]isNativeAdImageLoadSuccess() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return result;
    }

}
