/*
 * Stand-in for the Appodeal ad SDK: a native ad (never delivered here).
 */
package com.appodeal.ads;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAd {
    void registerViewForInteraction(View view);

    Bitmap getImage();
}
