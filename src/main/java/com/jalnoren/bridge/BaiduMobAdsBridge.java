/*
 * Adds or removes a banner through a BannerView from the registry. addBanner returns the service's
 * result, or false when the lookup yields null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BannerView;

public class BaiduMobAdsBridge extends ServiceBridge {

    public static void removeBanner() {
        BannerView baiduAds = getService("BaiduMobAds");
        if (baiduAds == null) {
            return;
        }
        baiduAds.removeBanner();
    }

    public static boolean addBanner(int placeId) {
        BannerView baiduAds = getService("BaiduMobAds");
        if (baiduAds == null) {
            return false;
        }
        return baiduAds.addBanner(placeId);
    }
}
