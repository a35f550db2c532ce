/*
 * Forwards TalkingData event tracking calls to the plugin registered under the TalkingData plugin
 * class name, calling its methods by name through ReflectUtil. Each method first reads the
 * ENABLE_TALKINGDATA flag via ReflectFrameworkConstUtil and does nothing when it is false. The
 * plugin is fetched from the shared BBPluginManager map on every call, so a plugin that is not
 * registered turns the call into a no-op. Exceptions from the lookup or the reflective call are
 * printed to stderr and swallowed instead of reaching the caller.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.frameworkutils.ReflectFrameworkConstUtil;

public class TalkingDataBo extends BaseBo {

    /**
     * 计时事件开始
     *
     * @param strEventID 事件ID
     */
    public static void trackBeginTD(String strEventID) {
        // The flag is read again on every call and is not cached here; when it is false the method
        // returns without touching the plugin manager.
        if (ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA")) {
            try {
                // The plugin map is keyed by the plugin's fully qualified class name; a null entry
                // means the plugin is not loaded, and the call is skipped.
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        // The argument array must match the plugin method's parameter list, which
                        // here is a single String event ID.
                        ReflectUtil.invokeMethod(plugin, "trackBeginTD", new Object[]{
                            strEventID
                        });
                    } catch (Exception e) {
                        System.err.println("[Third Login]trackBeginTD() fail!");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // This outer catch handles failures in getting the plugin manager or its map, kept
                // apart from failures of the reflective call itself.
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void trackEndTD(String strEventID) {
        if (ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA")) {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        ReflectUtil.invokeMethod(plugin, "trackEndTD", new Object[]{
                            strEventID
                        });
                    } catch (Exception e) {
                        System.err.println("[Third Login]trackEndTD() fail!");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void sendEventTD(String strEventID, String label) {
        if (ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA")) {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        // Both values are passed as Strings in this order: event ID, then label.
                        ReflectUtil.invokeMethod(plugin, "sendEventTD", new Object[]{
                            strEventID, label
                        });
                    } catch (Exception e) {
                        System.err.println("[Third Login]sendEventTD() fail!");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void sendDurationTD(String strEventID, String label, int duration) {
        // Same gate as the other methods, written as an early return.
        if (!ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA")) {
            return;
        }
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
            if (plugin != null) {
                try {
                    // The int duration is autoboxed to Integer inside the Object array, so the
                    // reflective call receives ID, label and an Integer, in that order.
                    ReflectUtil.invokeMethod(plugin, "sendDurationTD", new Object[]{
                        strEventID, label, duration
                    });
                } catch (Exception e) {
                    System.err.println("[Third Login]sendDurationTD() fail!");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

}
