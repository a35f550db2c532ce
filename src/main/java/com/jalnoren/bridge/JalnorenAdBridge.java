/*
 * Passes ad-data requests to an AdDataView that is fetched again on every call. Void methods
 * return silently when the lookup yields null. The String getters fall back to fixed values
 * instead: an empty string for most, and "0" for getShowTime. So on that path callers always get a
 * non-null string.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.AdDataView;

public class JalnorenAdBridge extends ServiceBridge {

    public static void startUp() {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return;
        }
        adData.startUp();
    }

    /**
     * The service method called is getADData, spelled with a capital D, not getAdData.
     */
    public static String getAdData(String appName) {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return "";
        }
        return adData.getADData(appName);
    }

    public static void addAdWebView(String adInfo) {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return;
        }
        adData.addAdWebView(adInfo);
    }

    /**
     * The three strings go to writeShowTime in the same order; getShowTime takes only the first,
     * adInfo.
     */
    public static void writeShowTime(String adInfo, String info1, String info2) {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return;
        }
        adData.writeShowTime(adInfo, info1, info2);
    }

    /**
     * Falls back to "0" rather than an empty string, so a caller that parses the result as a
     * number gets 0 instead of a parse error when no service is found.
     */
    public static String getShowTime(String adInfo) {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return "0";
        }
        return adData.getShowTime(adInfo);
    }

    /**
     * All four strings are forwarded unchanged and in the same order.
     */
    public static void openAdWebView(String adInfo, String fileNameRoot, String code, String type) {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return;
        }
        adData.openAdWebView(adInfo, fileNameRoot, code, type);
    }

    public static String getDefaultData(String adInfo) {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return "";
        }
        return adData.getDefaultData(adInfo);
    }

    public static void requestAdList(String adInfo) {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return;
        }
        adData.requestAdList(adInfo);
    }

    /**
     * The file name is forwarded unchecked; an empty or null name reaches the service as is.
     */
    public static void handleLocalData(String fileName) {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return;
        }
        adData.handleLocalData(fileName);
    }

    public static void requestParentCenterAd() {
        AdDataView adData = getService("JalnorenAd");
        if (adData == null) {
            return;
        }
        adData.requestParentCenterAd();
    }
}
