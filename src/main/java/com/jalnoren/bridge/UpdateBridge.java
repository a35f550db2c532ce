/*
 * Tries one update-service key and falls back to a second when the first lookup yields null, then
 * forwards the call. If neither key yields a service, it returns silently.
 */
package com.jalnoren.bridge;

import com.jalnoren.listeners.AppUpdateListener;
import com.jalnoren.module.view.AppUpdateView;

public class UpdateBridge extends ServiceBridge {

    public static void checkUpdate(boolean updateEnable) {
        // Order matters: the first key wins whenever both keys yield a service.
        AppUpdateView appUpdate = getService("QihooUpdate");
        if (appUpdate == null) {
            appUpdate = getService("BaiduUpdateFor3D");
        }
        if (appUpdate == null) {
            return;
        }
        appUpdate.setUpdateEnabled(updateEnable);
    }

    public static void checkUpdateWithListener(String updateUrl, int downWay, AppUpdateListener appUpdateListener) {
        AppUpdateView appUpdate = getService("QihooUpdate");
        if (appUpdate == null) {
            appUpdate = getService("BaiduUpdateFor3D");
        }
        if (appUpdate == null) {
            return;
        }
        appUpdate.checkUpdate(updateUrl, downWay, appUpdateListener);
    }
}
