/*
 * Opens web pages and reads card-activity data through the CardActivityView under "WebView". Void
 * methods return silently when the lookup yields null, and the String getters return an empty
 * string in that case.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.CardActivityView;

public class WebViewBridge extends ServiceBridge {

    /**
     * The int and String versions reach two openWebNavigator overloads on the service.
     */
    public static void openWebNavigatorById(int code) {
        CardActivityView cardActivity = getService("WebView");
        if (cardActivity == null) {
            return;
        }
        cardActivity.openWebNavigator(code);
    }

    public static void openWebNavigator(String url) {
        CardActivityView cardActivity = getService("WebView");
        if (cardActivity == null) {
            return;
        }
        cardActivity.openWebNavigator(url);
    }

    /**
     * The empty-string fallback cannot be told apart from an empty result from the service.
     */
    public static String getBoxChannelData() {
        CardActivityView cardActivity = getService("WebView");
        if (cardActivity == null) {
            return "";
        }
        return cardActivity.getBoxChannelData();
    }

    /**
     * Returns the String result of isShowCardActivity, not a boolean, or an empty string when no
     * service is found.
     */
    public static String getShowCardActivity() {
        CardActivityView cardActivity = getService("WebView");
        if (cardActivity == null) {
            return "";
        }
        return cardActivity.isShowCardActivity();
    }

    public static void showCardActivity() {
        CardActivityView cardActivity = getService("WebView");
        if (cardActivity == null) {
            return;
        }
        cardActivity.showCardActivity();
    }

    public static String getActivityCardCode() {
        CardActivityView cardActivity = getService("WebView");
        if (cardActivity == null) {
            return "";
        }
        return cardActivity.getActivityCardCode();
    }
}
