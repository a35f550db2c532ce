/*
 * Stand-in for the Baidu mobads SDK: a splash ad that never has an ad and reports the failure at once.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String placeId, boolean canClick) {
        listener.onAdFailed("no ad");
    }

    public static void setAppSid(Context context, String appId) {
    }

    public static void setMaxVideoCacheCapacityMb(int mb) {
    }
}
