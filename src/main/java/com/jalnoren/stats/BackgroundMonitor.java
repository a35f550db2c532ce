package com.jalnoren.stats;

import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.app.KeyChainProxy;

/**
 * 前后台：应用回到前台或退到后台时通知统计与共享空间
 */
public class BackgroundMonitor {
    public static void onAppStart() {
        AnalyticsAgent.getInstance().onStart();
        KeyChainProxy.get().onForeground();
    }

    public static void onAppStop() {
        AnalyticsAgent.getInstance().onExit();
        KeyChainProxy.get().onStop();
    }
}
