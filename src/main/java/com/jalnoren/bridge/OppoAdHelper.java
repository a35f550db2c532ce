/*
 * Shows and removes banner ads through the "OppoAd" service, and treats a missing service as a
 * no-op.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BannerView;

public class OppoAdHelper extends ServiceBridge {
    public static boolean addBanner(int position) {
        BannerView view = getService("OppoAd");
        // Returns false without calling addBanner when no service is found; otherwise the view's
        // own result decides.
        return view != null && view.addBanner(position);
    }

    public static void removeBanner() {
        BannerView view = getService("OppoAd");
        if (view == null) {
            return;
        }
        view.removeBanner();
    }
}
