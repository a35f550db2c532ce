package com.jalnoren.plugins.pao;

import com.jalnoren.bridge.JalnorenAdBridge;
import com.jalnoren.manager.BannerManager;

/**
 * 应用内调用广告：关闭横幅、欢迎页推荐的默认数据
 */
public class AdManagerPao {
    public static void removeAllBanner() {
        BannerManager.removeAllBanner();
    }

    /** 欢迎页推荐(广告位 4)的默认数据 */
    public static String getWelReDefaultData() {
        return JalnorenAdBridge.getDefaultData("4");
    }
}
