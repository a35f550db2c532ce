/*
 * Stand-in for the Pangle (Toutiao) ad SDK: hands out an ad loader that reports "no ad".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
                listener.onError(20001, "no ad");
            }
        };
    }
}
