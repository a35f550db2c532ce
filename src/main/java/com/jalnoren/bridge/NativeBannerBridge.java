/*
 * Controls a native banner provider stored under "GdtNative" in ServiceRegistry.registry. It reads
 * the registry directly and casts the entry to BannerView or ControlView instead of going through
 * ServiceBridge.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BannerView;
import com.jalnoren.module.view.ControlView;
import com.jalnoren.util.ServiceRegistry;

/**
 * 广点通原生广告
 * 说明: banner
 */
public class NativeBannerBridge {

    public static boolean addBanner(int index) {
        // A null registry entry casts to null and yields false; an entry of another type makes the
        // cast throw ClassCastException.
        BannerView bannerView = ((BannerView) ServiceRegistry.registry.get("GdtNative"));
        return bannerView != null && bannerView.addBanner(index);
    }

    public static void removeBanner() {
        BannerView bannerView = ((BannerView) ServiceRegistry.registry.get("GdtNative"));
        if (bannerView == null) return;
        bannerView.removeBanner();
    }

    public static void preloadNativeAd() {
        ControlView controlView = ((ControlView) ServiceRegistry.registry.get("GdtNative"));
        if (controlView == null) return;
        controlView.open();
    }

    public static boolean isNativeAdReady() {
        ControlView controlView = ((ControlView) ServiceRegistry.registry.get("GdtNative"));
        return controlView != null && controlView.isOpened();
    }

}
