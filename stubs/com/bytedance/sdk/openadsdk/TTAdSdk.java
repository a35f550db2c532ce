/*
 * Stand-in for the Pangle (Toutiao) ad SDK (not served here): its ad requests never return an ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdManager init(Context context, TTAdConfig config) {
        return new TTAdManager();
    }
}
