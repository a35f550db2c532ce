/*
 * Stand-in for the Pangle (Toutiao) ad SDK: a feed ad (never delivered here).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd {
    String getImageUrl();

    void registerViewForInteraction(View view);
}
