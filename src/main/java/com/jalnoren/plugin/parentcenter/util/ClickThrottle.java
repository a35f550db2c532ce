package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.plugins.BBPlugin;

/**
 * 防连点：与插件共用 500 毫秒的点击锁
 */
public class ClickThrottle {
    public static boolean isThrottled() {
        return !BBPlugin.canDo();
    }
}
