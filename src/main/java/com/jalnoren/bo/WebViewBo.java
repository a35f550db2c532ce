/*
 * Exposes static entry points that forward web-view, link, ad-page and download requests to the
 * web-view plugin, calling plugin methods by name through reflection. Each method either looks the
 * plugin up in the plugin manager's map under the web-view key and invokes the named method
 * itself, or passes the plugin from getPlugin to the inherited doMethod helper. Exceptions are
 * logged and swallowed, so callers never see a failure, and only existsApk returns a value.
 */
package com.jalnoren.bo;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

public class WebViewBo extends BaseBo {
    /**
     * Resolves the web-view plugin through the inherited lookup. Only the methods that go through
     * doMethod use it; the others read the manager's map directly.
     */
    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_WEBVIEW);
    }

    public static void openLocalLink(String webUrl, boolean showConfirmAlert) {
        try {
            // The map is keyed by the plugin's class name string. A missing entry yields null, and
            // the call is then skipped silently without any log.
            BBPlugin pluginWebView = BBPluginManager.get().plugins.get(BBPluginName.NAME_WEBVIEW);
            if (pluginWebView != null) {
                try {
                    // The plugin method is found by its string name, so renaming it on the plugin
                    // breaks this call only at run time. The boolean is boxed because reflective
                    // arguments travel as an Object array.
                    ReflectUtil.invokeMethod(pluginWebView, "openLocalLink", new Object[]{webUrl,
                            Boolean.valueOf(showConfirmAlert)});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]openLocalLink() reflect fail!");
                }
            }
        } catch (Exception e2) {
            // This catch is reached when obtaining the manager or its map throws, for example
            // because get() returned null. The inner catch handles failures of the reflective call
            // itself, so the two log messages tell the stages apart.
            LogUtil.e("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    @Deprecated
    public static void giveMePraise(String msg) {
        try {
            BBPlugin pluginWebView = BBPluginManager.get().plugins.get(BBPluginName.NAME_WEBVIEW);
            if (pluginWebView != null) {
                try {
                    ReflectUtil.invokeMethod(pluginWebView, "giveMePraise", new Object[]{msg});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]giveMePraise() reflect fail!");
                }
            }
        } catch (Exception e2) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    @Deprecated
    public static void openLink(String link, String key, String adStr, String year, int frad) {
        try {
            // Unlike the direct-lookup methods, this passes whatever getPlugin returns straight to
            // doMethod with no null check here, so handling of an absent plugin is left to those
            // inherited helpers. The int is boxed to Integer.
            doMethod(getPlugin(), "openLink", new Object[]{link, key, adStr, year, Integer.valueOf(frad)});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void openPageLink(String url, boolean showConfirmAlert) {
        try {
            BBPlugin pluginWebView = BBPluginManager.get().plugins.get(BBPluginName.NAME_WEBVIEW);
            if (pluginWebView != null) {
                try {
                    ReflectUtil.invokeMethod(pluginWebView, "openPageLink", new Object[]{url,
                            Boolean.valueOf(showConfirmAlert)});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]openPageLink() reflect fail!");
                }
            }
        } catch (Exception e2) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    public static void openWebNavigator(String title, int horizontal) {
        try {
            BBPlugin pluginWebView = BBPluginManager.get().plugins.get(BBPluginName.NAME_WEBVIEW);
            if (pluginWebView != null) {
                try {
                    ReflectUtil.invokeMethod(pluginWebView, "openWebNavigator", new Object[]{title, Integer.valueOf
                            (horizontal)});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]openWebNavigator() reflect fail!");
                }
            }
        } catch (Exception e2) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    public static boolean existsApk(String adStr) {
        // Starts as false, which is also the answer when the plugin is absent, when the reflective
        // call throws, or when it returns null.
        Boolean exists = Boolean.valueOf(false);
        try {
            BBPlugin pluginWebView = BBPluginManager.get().plugins.get(BBPluginName.NAME_WEBVIEW);
            if (pluginWebView != null) {
                try {
                    Object invokeObj = ReflectUtil.invokeMethod(pluginWebView, "existsApk", new Object[]{adStr});
                    if (invokeObj != null) {
                        // The cast sits inside the inner try, so a non-Boolean result throws
                        // ClassCastException. That exception is logged as a reflect failure and
                        // the result stays false.
                        exists = (Boolean) invokeObj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]existsApk() reflect fail!");
                }
            }
        } catch (Exception e2) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
        return exists.booleanValue();
    }

    public static void openAdWebView(String url, String sourceCode, String vertiser) {
        try {
            doMethod(getPlugin(), "openAdWebView", new Object[]{url, sourceCode, vertiser});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void openWeb(String url, String title, int horizontal) {
        try {
            BBPlugin pluginWebView = BBPluginManager.get().plugins.get(BBPluginName.NAME_WEBVIEW);
            if (pluginWebView != null) {
                try {
                    ReflectUtil.invokeMethod(pluginWebView, "openWeb", new Object[]{url, title, Integer.valueOf
                            (horizontal)});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]openWeb() reflect fail!");
                }
            }
        } catch (Exception e2) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    public static void downloadDirect(String url, String key, String name, String adStr) {
        try {
            doMethod(getPlugin(), "downloadDirect", new Object[]{url, key, name, adStr});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void openOtherMarket(String link) {
        try {
            // The single link is wrapped in a one-element array so that the reflective call
            // receives it as one argument.
            doMethod(getPlugin(), "openOtherMarket", new Object[]{link});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
