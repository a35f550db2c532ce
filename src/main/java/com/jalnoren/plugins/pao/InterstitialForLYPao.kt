/*
 * Fetches the InterstitialForLY plugin from BasePao and, when it is present, shows its
 * interstitial through INative.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.INative

/**
 * InterstitialForLY 插屏插件的封装
 */
object InterstitialForLYPao {
    private var pluginName = "InterstitialForLY"
    /**
     * 显示插屏
     * @return 是否弹出插屏成功
     */
    public fun showNative(): Boolean {
        // An unregistered plugin yields false; otherwise the plugin's own showNative result is
        // returned.
        return if (BasePao.getPlugin(pluginName) == null) {
            false
        } else {
            (BasePao.getPlugin(pluginName) as INative).showNative()
        }
    }
}
