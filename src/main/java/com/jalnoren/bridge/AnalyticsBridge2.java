/*
 * Forwards analytics events to the StatView service registered under the name held in
 * PROVIDER_NAME, with zero, one or two string values; each method looks the service up again on
 * every call and does nothing when the lookup yields null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.StatView;

/**
 * Analytics 2
 */
public class AnalyticsBridge2 extends ServiceBridge {
    private static final String PROVIDER_NAME = "GoogleAnalytics";

    public static void trackEvent(String key) {
        StatView statView = getService(PROVIDER_NAME);
        if (statView == null) return;
        statView.recordEvent(key);
    }

    public static void trackEventWithValue(String key, String value) {
        StatView statView = getService(PROVIDER_NAME);
        if (statView == null) return;
        statView.recordEventWith(key, value);
    }

    public static void trackEventWithParams(String key, String value1, String value2) {
        StatView statView = getService(PROVIDER_NAME);
        if (statView == null) return;
        statView.recordEventAll(key, value1, value2);
    }

}
