/*
 * Opens the verification plugin's screen by calling its showVerify method with a kind and a
 * request code, resolved through BaseBo's getPluginByName and doMethod; errors are only logged via
 * LogUtil.t.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

public class VerifyBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.verify.PluginVerify");
    }

    public static void showVerify(int kind, int requestCode) {
        try {
            LogUtil.t("plugin verify showVerify");
            doMethod(getPlugin(), "showVerify", new Object[]{
                kind, requestCode
            });
        } catch (Exception e) {
            LogUtil.t(e.toString());
        }
    }
}
