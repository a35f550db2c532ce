package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

public class AppodealBo extends BaseBo {
    private static BBPlugin getPlugin(){
        return getPluginByName("com.jalnoren.plugin.appodeal.PluginAppodeal");
    }
    /**
     * 展示Native广告
     */
    public static boolean showNative() {
        Object obj = null;
        try {
            obj = doMethod(getPlugin(), "showNative");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return obj == null ? false : (Boolean) obj;
    }
}
