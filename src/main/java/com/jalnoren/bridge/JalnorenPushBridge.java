package com.jalnoren.bridge;

import com.jalnoren.module.view.ReportView;

public class JalnorenPushBridge extends ServiceBridge {

    private static final String PUSH_KEY = "JalnorenPush";

    /**
     * Forwards to the service's reportEvent, passing the four strings in the same order.
     */
    public static void scheduleNotification(String channel, String cloud, String eventType, String eventString) {
        ReportView services = getService(PUSH_KEY);
        if (services == null) {
            return;
        }
        services.reportEvent(channel, cloud, eventType, eventString);
    }
}
