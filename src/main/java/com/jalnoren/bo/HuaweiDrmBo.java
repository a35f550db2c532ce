/*
 * Runs the Huawei DRM check by invoking check by reflection on the plugin class name. Failures are
 * only logged.
 */
package com.jalnoren.bo;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * 华为DRM校验插件
 */
public class HuaweiDrmBo {

    public static void check() {
        try {
            ReflectUtil.invokeMethod("com.jalnoren.plugin.huaweiDrm.PluginHuaweiDrm", "check");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
