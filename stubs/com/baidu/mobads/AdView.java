/*
 * Stand-in for the Baidu mobads SDK (not served here): a banner view that never has an ad; it reports the
 * failure to its listener as soon as one is set.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placeId) {
        super(context);
    }

    public static void setAppSid(Context context, String appId) {
    }

    public void setListener(AdViewListener listener) {
        listener.onAdFailed("no ad");
    }
}
