package com.jalnoren.plugin.account.analytics;

import com.jalnoren.stats.StatisticsManager;

/**
 * 兑换会员页的统计
 */
public class EventTracker {
    public static void track(String action) {
        StatisticsManager.getInstance().recordEventWithLabel("members_exchange", action);
    }
}
