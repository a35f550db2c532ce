/*
 * Checks whether an ad is ready and adds or removes a banner through one registry key. The same
 * entry is read once as a ResultView and once as a BannerView, so the registered object needs both
 * types; otherwise the typed assignment throws ClassCastException.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BannerView;
import com.jalnoren.module.view.ResultView;
import com.jalnoren.util.Logger;

public class AppodealBridge extends ServiceBridge {

    /**
     * Not final, so any code in this class could reassign the key.
     */
    private static String APPODEAL_KEY = "Appodeal";

    public static boolean isAdReady() {
        ResultView result = getService(APPODEAL_KEY);
        if (result == null) {
            return false;
        }
        return result.isSuccess();
    }

    public static void addBanner(int placeId) {
        BannerView banner = getService(APPODEAL_KEY);
        // Logged before the null check, so this message appears even when no service is found;
        // only the second message shows the call got through.
        Logger.log("addBanner");
        if (banner == null) {
            return;
        }
        Logger.log("addBanner22222");
        banner.addBanner(placeId);
    }

    public static void removeBanner() {
        BannerView banner = getService(APPODEAL_KEY);
        if (banner == null) {
            return;
        }
        banner.removeBanner();
    }
}
