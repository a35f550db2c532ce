/*
 * Turns a web-view on/off flag into the start or end of one analytics event.
 */
package com.jalnoren.plugin.webview;

import com.jalnoren.analytics.AnalyticsAgent;

public class WebViewToggle {

    private static WebViewToggle instance;

    private WebViewToggle() {

    }

    public static WebViewToggle getInstance() {
        if (instance == null) {
            synchronized (WebViewToggle.class) {
                if (instance == null) {
                    instance = new WebViewToggle();
                }
            }
        }
        return instance;
    }

    /**
     * true starts the event and false ends the same event id, so the calls should alternate to
     * pair correctly.
     */
    public void setWebViewEnabled(boolean isOpen) {
        if (isOpen) {
            AnalyticsAgent.getInstance().startEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        } else {
            AnalyticsAgent.getInstance().endEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        }
    }

}
