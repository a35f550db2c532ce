/*
 * Reports whether the registered ResultView succeeds, and returns false when the registry lookup
 * yields null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.ResultView;

public class ChartboostBridge extends ServiceBridge {

    private static String CHARTBOOST_KEY = "Chartboost";

    public static boolean isAdReady() {
        ResultView result = getService(CHARTBOOST_KEY);
        if (result == null) {
            return false;
        }
        return result.isSuccess();
    }
}
