package com.jalnoren.stats;

import com.jalnoren.analytics.AnalyticsAgent;

/**
 * 前后台统计：应用回到前台或退到后台时通知统计
 */
public class BackgroundMonitor {
    public static void onAppStart() {
        AnalyticsAgent.getInstance().onStart();
    }

    public static void onAppStop() {
        AnalyticsAgent.getInstance().onExit();
    }
}
