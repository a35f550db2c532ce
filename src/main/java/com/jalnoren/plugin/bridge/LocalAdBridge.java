package com.jalnoren.plugin.bridge;

import com.jalnoren.bridge.JalnorenAdBridge;

/**
 * debug包：不请求服务器，由广告服务处理本地(assets)默认广告数据
 */
public class LocalAdBridge {
    public static void showLocalAd() {
        JalnorenAdBridge.handleLocalData("0");
    }
}
