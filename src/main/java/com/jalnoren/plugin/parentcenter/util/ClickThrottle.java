package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.util.ApkUtil;

/**
 * 防连点
 */
public class ClickThrottle {
    public static boolean isThrottled() {
        long now = System.currentTimeMillis();
        if (ApkUtil.clickLock(now)) {
            return true;
        }
        com.jalnoren.app.App.get().lastTime = now;
        return false;
    }
}
