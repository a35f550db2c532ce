package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class AdaptionBo extends BaseBo {

    public static String getThirdAdControl() {
        String result = "";
        try {
            //自适应插件：第三方广告控制
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.adaptation.PluginAdaptation");
            if (plugin != null) {
                try {
                    result = (String) ReflectUtil.invokeMethod(plugin, "getThirdAdControl", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdaption]getThirdAdControl() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return result;
    }

    public static String getJalnorenAdControl() {
        String result = "";
        try {
            //自适应插件：宝宝巴士广告控制
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.adaptation.PluginAdaptation");
            if (plugin != null) {
                try {
                    result = (String) ReflectUtil.invokeMethod(plugin, "getJalnorenAdControl", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdaption]getJalnorenAdControl() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return result;
    }


}
