/*
 * Shows or hides Kidoz content through the Kidoz plugin via BaseBo.doMethod, returning the
 * plugin's boolean result or false on failure.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;

/**
 * 描    述：Kidoz插件操作类
 */
public class KidozBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.kidoz.PluginKidoz");
    }


    public static boolean showNative() {
        boolean isInit = false;
        try {
            // If the plugin is absent, doMethod returns null, and unboxing it into the boolean
            // throws NullPointerException. The catch logs that, so the result stays false.
            isInit = doMethod(getPlugin(), "showNative");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return isInit;
    }

    /**
     * 显示Kidoz汇总，无网络时直接返回false
     */
    public static boolean showPanel() {
        boolean isInit = false;

        // Checked before touching the plugin, so with no network the plugin is never called.
        if (!NetUtil.isNetActive()) {
            return false;
        }

        try {
            isInit = doMethod(getPlugin(), "showPanel");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return isInit;
    }

    /**
     * 隐藏Kidoz汇总
     */
    public static boolean hidePanel() {
        boolean isInit = false;
        try {
            isInit = doMethod(getPlugin(), "hidePanel");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return isInit;
    }

}
