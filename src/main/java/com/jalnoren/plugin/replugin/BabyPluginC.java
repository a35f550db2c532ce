/*
 * Holds plugin settings: minimum version codes per plugin, request URLs that switch on App's debug
 * flag, the local plugin directory, and event IDs recorded around plugin downloads.
 */
package com.jalnoren.plugin.replugin;

import com.jalnoren.app.App;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：插件常量
 */
public class BabyPluginC {

    /**
     * Maps a plugin package name to the lowest version code the update checks accept; an installed
     * plugin below its value here is reported as not usable.
     */
    public static Map<String,Integer> MIN_BABYPLUGIN_CONTROL = new HashMap<>();

    static {
        MIN_BABYPLUGIN_CONTROL.put("com.jalnoren.plugin.webview",1002);
        MIN_BABYPLUGIN_CONTROL.put("com.jalnoren.plugin.verify",1000);
        MIN_BABYPLUGIN_CONTROL.put("com.jalnoren.plugin.rest",1000);
        MIN_BABYPLUGIN_CONTROL.put("com.jalnoren.plugin.videool",1000);
    }

    // debug 时使用测试环境地址，否则使用正式环境地址
    public static String getRepluginUpdataInfoUrl() {
        if (App.get().debug) {
            return "https://plugins.beta.example/V4/JSPatch/getList";
        } else {
            return "https://plugins.example/V4/JSPatch/getList";
        }
    }

    public static String getRepluginDownloadUrl() {
        if (App.get().debug) {
            return "https://beta.plugins.example/V4/JSPatch/getDetail";
        } else {
            return "https://plugins.example/V4/JSPatch/getDetail";
        }
    }

    public static String getPluginPath() {
        String pathSD = SDCardUtil.getSDPATH() + SDCardUtil.JALNOREN_PATH + "plugin/";
        // When App.writeSDCard is false, the SD card path is replaced by a plugin folder under the
        // app's internal files directory; both forms end with a slash so a file name can be
        // appended directly.
        if (!App.writeSDCard) {
            pathSD = App.get().getFilesDir().getPath() + "/plugin/";
        }
        return pathSD;
    }

    /**
     * Computed once when the class loads from the SD card path, unlike getPluginPath, which is
     * evaluated on each call and honours writeSDCard.
     */
    public static String PLUGIN_DEBUG_PATH = SDCardUtil.getSDPATH() + SDCardUtil.JALNOREN_PATH + "debugplugin/";

    /**
     * 统计事件 ID
     */
    public static final String C_PLUGIN_START_DOWNLOAD = "6cead5d8-6623-436b-901b-8d34202cd3f8";
    public static final String C_PLUGIN_DOWNLOAD_SUCCESS = "f86a2926-c759-4e85-8ac1-5d0d5fed9a36";
    public static final String C_PLUGIN_DOWNLOAD_FAIL = "cb958fd0-e470-48dd-a577-30bdbba03219";
    public static final String C_PLUGIN_INSTALL_SUCCESS = "29e18fa7-51fa-4cf0-878b-99251f7095c1";
    public static final String C_PLUGIN_INSTALL_FAIL = "eb4f8040-5c7c-4147-851d-a4769370e3fa";
    public static final String C_PLUGIN_STARTUP = "9f8995f9-6016-416d-8096-ed83bbe5d888";


}
