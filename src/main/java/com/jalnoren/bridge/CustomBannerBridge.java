/*
 * Adds or removes a banner through the BannerView under "CustomBanner". addBanner returns the
 * service's result, or false when the lookup yields null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BannerView;

public class CustomBannerBridge extends ServiceBridge {

    public static void removeBanner() {
        BannerView customBanner = getService("CustomBanner");
        if (customBanner == null) {
            return;
        }
        customBanner.removeBanner();
    }

    public static boolean addBanner(int placeId) {
        BannerView customBanner = getService("CustomBanner");
        if (customBanner == null) {
            return false;
        }
        return customBanner.addBanner(placeId);
    }
}
