/*
 * Picks how ads start once remote switches have been handled. Debug builds show the local ad and
 * all other builds call JalnorenAdBridge.startUp, through one shared instance.
 */
package com.jalnoren.manager;

import com.jalnoren.bridge.JalnorenAdBridge;
import com.jalnoren.plugin.bridge.LocalAdBridge;
import com.jalnoren.util.ApkUtil;

/**
 * 广告派发
 */
public class AdDispatcher {
    private AdDispatcher() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is built
     * lazily and only once.
     */
    private static class InstanceHolder {
        private static final AdDispatcher INSTANCE = new AdDispatcher();
    }

    public static synchronized AdDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 广告派发，debug包走本地广告，否则走直客
     */
    public void dispatchAd() {
        if (ApkUtil.isDebugMode()) {
            // debug包直接显示本地广告
            LocalAdBridge.showLocalAd();
        } else {
            // Release包启动直客广告
            JalnorenAdBridge.startUp();
        }
    }
}
