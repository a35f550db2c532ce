/*
 * Shows and removes banner ads through the service named "Skydex", and treats a missing service as
 * a no-op.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BannerView;

public class SkydexAdHelper extends ServiceBridge {

    public static boolean addBanner(int position) {
        BannerView view = getService("Skydex");
        // Returns false without calling addBanner when no service is found; otherwise the view's
        // own result decides.
        return view != null && view.addBanner(position);
    }

    public static void removeBanner() {
        BannerView view = getService("Skydex");
        if (view == null) {
            return;
        }
        view.removeBanner();
    }
}
