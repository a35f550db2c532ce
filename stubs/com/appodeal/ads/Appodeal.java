/*
 * Stand-in for the Appodeal ad SDK (not served here): it never has an ad; initialize reports the interstitial
 * as failed to load, isLoaded is false and show does nothing.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

public class Appodeal {
    private static InterstitialCallbacks interstitialCallbacks;

    public static void disableNetwork(Context context, String network) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void setAutoCacheNativeIcons(boolean cache) {
    }

    public static void setAutoCacheNativeMedia(boolean cache) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        if (interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialFailedToLoad();
        }
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
