/*
 * Stand-in for the Umeng share SDK (not served): see ShareAction for what it does.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final Object source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }
}
