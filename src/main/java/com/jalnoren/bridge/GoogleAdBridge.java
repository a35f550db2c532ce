/*
 * Wraps the AdDataView registered as "GoogleAd", fetched fresh on each call, behind static methods
 * that forward start-up, data queries and writes.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.AdDataView;

/**
 * AdData
 */
public class GoogleAdBridge extends ServiceBridge {

    public static void startUp() {
        AdDataView adDataView = getService("GoogleAd");
        if (adDataView == null) return;
        adDataView.startUp();
    }

    /**
     * Returns an empty string rather than null when no provider is found, so callers can use the
     * result without a null check; getDefaultData does the same.
     */
    public static String getAdData(String name) {
        AdDataView adDataView = getService("GoogleAd");
        if (adDataView == null) return "";
        return adDataView.getADData(name);
    }

    public static void writeShowTime(String key, String value1, String value2) {
        AdDataView adDataView = getService("GoogleAd");
        if (adDataView == null) return;
        adDataView.writeShowTime(key, value1, value2);
    }

    public static String getDefaultData(String dataRemote) {
        AdDataView adDataView = getService("GoogleAd");
        if (adDataView == null) return "";
        return adDataView.getDefaultData(dataRemote);
    }

    public static void handleLocalData(String value) {
        AdDataView adDataView = getService("GoogleAd");
        if (adDataView == null) return;
        adDataView.handleLocalData(value);
    }

}
