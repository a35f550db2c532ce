/*
 * Stand-in for the 360 (Qihoo) app store's update SDK, an app-store service: it never finds a new version.
 */
package com.jalnoren.plugin.qihooupdate;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.listeners.AppUpdateListener;
import com.jalnoren.module.view.AppUpdateView;

public class PluginQihooUpdate extends LifecycleListener implements AppUpdateView {
    @Override
    public void checkUpdate(String url, int silent, AppUpdateListener listener) {
        if (listener != null) {
            listener.onCheckResult(false);
        }
    }

    @Override
    public void setUpdateEnabled(boolean enabled) {
    }
}
