/*
 * Exposes the download plugin's features as static methods: starting downloads, fetching a
 * download URL, reporting progress, pausing and resuming, unzipping and installing packages. Each
 * method looks up the plugin by class name and calls the plugin method of the same name by
 * reflection, passing its own arguments in order. Every exception is caught and printed rather
 * than rethrown. Methods that return values fall back to a fixed default on failure: an empty
 * string for the URL, 0 for progress and "-1" for installApk. The class itself keeps no state
 * between calls.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 描    述：下载管理器操作类
 */
public class DownloadBo extends BaseBo {
    /**
     * 提供下载管理器下载的对外接口
     *
     * @param key 下载标识
     * @param url 下载地址
     */
    public static void downloadApp(String key, String url) {
        try {
            // Every method repeats this lookup by full class name. If the plugin is registered
            // under another key, all calls here do nothing and report nothing.
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    // Arguments go to the plugin in key, url order, whereas downloadApk below
                    // takes url first. Because the call is reflective, swapped String arguments
                    // are not caught by the compiler.
                    ReflectUtil.invokeMethod(plugin, "downloadApp", key, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]downloadApp(key, url) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 提供下载管理器下载的对外接口, 无压缩文件的下载
     *
     * @param url  下载地址
     * @param key  下载标识
     * @param name 文件名称
     */
    public static void downloadApk(String url, String key, String name) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    // Passes url, key and name by position. All three are Strings, so a mix-up
                    // still compiles and only shows at run time, if at all.
                    ReflectUtil.invokeMethod(plugin, "downloadApk",url,key,name);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]downloadApk(key, url, name) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 获取下载地址
     *
     * @param appKey appKey
     * @param appType appType
     * @return 下载地址
     */
    public static String getUrlFromServer(String appKey, int appType) {
        // Starts empty, so callers receive "" rather than null when the plugin is missing, the
        // call fails or the plugin returns null.
        String url = "";
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    Object valueObject = ReflectUtil.invokeMethod(plugin, "getUrlFromServer",appKey,appType);
                    if (valueObject != null) {
                        // A non-String result makes the cast throw; the inner catch logs it and
                        // the empty default is returned.
                        url = (String) valueObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]getUrlFromServer( appKey, appType) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 提供下载管理器下载的对外接口, 有压缩文件的下载
     *
     * @param url 下载地址
     * @param savePath 保存路径
     * @param suffixName 文件后缀名
     */
    public static void downloadFromServer(String url, String savePath,String suffixName) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    // All three strings are forwarded unchanged, with no null or empty checks
                    // here.
                    ReflectUtil.invokeMethod(plugin, "downloadFromServer",url,savePath,suffixName);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]downloadFromServer( url, savePath,suffixName) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * description 获取文件下载进度
     */
    public static int getDownloadProcess() {
        // Defaults to 0, so a missing plugin reads the same as a download that has not progressed.
        // For example, if the plugin returns null the caller sees 0.
        Integer value = 0;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    Object valueObject = ReflectUtil.invokeMethod(plugin, "getDownloadProcess");
                    if (valueObject != null) {
                        value = (Integer) valueObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]getDownloadProcess() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
        return value;
    }

    /**
     * description 暂停下载
     */
    public static void pauseDownload() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    // Like every void method here, a failure is only printed, and callers cannot
                    // tell whether the download actually paused.
                    ReflectUtil.invokeMethod(plugin, "pauseDownload");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]pauseDownload() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * description 恢复下载
     */
    public static void resumeDownload() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "resumeDownload");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]resumeDownload() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * description 文件解压
     * @param savePath 压缩文件路径
     */
    public static void unzip(String savePath) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    // Only the archive path is forwarded; no destination is passed.
                    ReflectUtil.invokeMethod(plugin, "unzip",savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]unzip() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * description 安装APK
     *
     * @param apkName 安装包名称
     * @return 插件返回的结果, 调用失败时为 "-1"
     */
    public static String installApk(String apkName) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    // Returns from inside the try, so a null plugin result comes back as null, not
                    // "-1". A non-String result throws ClassCastException, which is caught, and
                    // the method falls through to "-1".
                    return (String) ReflectUtil.invokeMethod(plugin, "installApk",apkName);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]installApk() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
        // Reached only when the plugin is missing or the lookup or call throws.
        return "-1";
    }

    /**
     * description 安装仙境下载好的apk
     *
     * @param apkName 安装包名称
     */
    public static void installWonderlandApk(String apkName) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (plugin != null) {
                try {
                    // Same flow as installApk, but it returns nothing, so the caller gets no
                    // result or failure code.
                    ReflectUtil.invokeMethod(plugin, "installWonderlandApk",apkName);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]installApk() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }
}
