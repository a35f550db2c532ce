package com.jalnoren.plugin.parentcenter.analytics;

import com.jalnoren.stats.StatisticsManager;

/**
 * 下载管理页的统计
 */
public class ClickTracker {
    private static final String EVENT = "download_manager";

    public static void reportClick(String button) {
        StatisticsManager.getInstance().recordEventWithLabel(EVENT, button);
    }

    public static void reportConfirm(String button) {
        StatisticsManager.getInstance().recordEventWithLabel(EVENT, button);
    }

    public static void reportDialogShow() {
        StatisticsManager.getInstance().recordEventWithLabel(EVENT, "dialog");
    }

    public static void reportPageShow() {
        StatisticsManager.getInstance().recordEventWithLabel(EVENT, "page");
    }
}
