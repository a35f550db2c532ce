/*
 * Sends the activity lifecycle and system events on to plugins through PluginManager, on top of
 * FrameworkActivity. onCreate flushes statistics, dispatches creation and initializes the token,
 * key and ad-config managers. A started-activity counter on the shared App object marks the app
 * entering the foreground or background. Screen-off and ringing pause plugins, while unlock and a
 * return to idle resume them. Activity results reach plugins before this class checks its own
 * request codes.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.manager.DefaultAdConfig;
import com.jalnoren.manager.KeyManager;
import com.jalnoren.manager.NightRestManager;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.manager.TokenManager;
import com.jalnoren.stats.BackgroundMonitor;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.NativeBridge;
import com.jalnoren.util.download.ApkInstaller;

public class PluginActivity extends FrameworkActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        // The parent chain runs first, so framework setup and receivers are in place before
        // plugins see creation.
        super.onCreate(bundle);
        StatisticsManager.getInstance().flush();
        PluginManager.getInstance().dispatchCreate();
        initManagers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The counter lives on App and is shared by every activity that updates it. Example: A
        // starts (1, onAppStart), B starts (2), A stops (1), B stops (0, onAppStop).
        App.get().activityCount++;
        if (App.get().activityCount == 1) {
            BackgroundMonitor.onAppStart();
        }
        PluginManager.getInstance().dispatchStart();
    }

    @Override
    protected void onResume() {
        // Keys are loaded, plugins resumed and the rest screen shown before super.onResume rebinds
        // the App context and applies the screen timeout.
        loadKeyChain();
        resumePlugins();
        NightRestManager.getInstance().showRestScreen();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The rest-screen refresh and the plugin pause both happen before super.onPause restores
        // the screen timeout.
        NightRestManager.getInstance().refreshRestScreen();
        pausePlugins();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Matched by the increment in onStart; reaching 0 means no counted activity remains
        // started.
        App.get().activityCount--;
        if (App.get().activityCount == 0) {
            BackgroundMonitor.onAppStop();
        }
        stopPlugins();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destroyPlugins();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Plugins get the result before the parent and before the request codes below are checked.
        dispatchPluginResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == 8402) {
                // "0" if the package is still installed after the uninstall screen, "1" otherwise
                if (!TextUtils.isEmpty(App.get().uninstallPackage)) {
                    // Checks the package stored in App.uninstallPackage; an empty name sends
                    // nothing.
                    if (ApkUtil.isAppInstalled(App.get().uninstallPackage)) {
                        NativeBridge.sendMessage("UNINSTALL_CALLBACK", "UNINSTALL_OK", "0");
                    } else {
                        NativeBridge.sendMessage("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
                    }
                }
            } else if (requestCode == 8420) {
                // For code 8420, the installer's pending work is cancelled whatever the result
                // code.
                ApkInstaller.getInstance().cancelPending();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // Plugins hear finish before the parent releases receivers.
        finishPlugins();
        super.finish();
    }

    @Override
    protected void onScreenOff() {
        // Plugins resume only after onUserPresent fires on unlock, not on onScreenOn.
        pausePlugins();
        super.onScreenOff();
    }

    @Override
    protected void onScreenOn() {
        super.onScreenOn();
    }

    @Override
    protected void onUserPresent() {
        resumePlugins();
        super.onUserPresent();
    }

    @Override
    protected void onCallIdle() {
        // Returning to idle resumes plugins, ringing pauses them, and off-hook dispatches nothing
        // to plugins.
        resumePlugins();
        super.onCallIdle();
    }

    @Override
    protected void onCallOffhook() {
        super.onCallOffhook();
    }

    @Override
    protected void onCallRinging() {
        pausePlugins();
        super.onCallRinging();
    }

    private void initManagers() {
        TokenManager.getInstance().init();
        KeyManager.getInstance().refresh();
        DefaultAdConfig.getInstance().init();
    }

    private void resumePlugins() {
        PluginManager.getInstance().dispatchResume();
    }

    private void pausePlugins() {
        PluginManager.getInstance().dispatchPause();
    }

    private void stopPlugins() {
        PluginManager.getInstance().dispatchStop();
    }

    private void destroyPlugins() {
        PluginManager.getInstance().dispatchDestroy();
    }

    private void dispatchPluginResult(int requestCode, int resultCode, Intent intent) {
        PluginManager.getInstance().dispatchActivityResult(requestCode, resultCode, intent);
        // Each result is dispatched in two forms, the second also given this activity.
        PluginManager.getInstance().dispatchActivityResultWithActivity(this, requestCode, resultCode, intent);
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the parent has recorded the storage statistic for code 8453.
        PluginManager.getInstance().dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void finishPlugins() {
        PluginManager.getInstance().dispatchFinish();
    }

    private void loadKeyChain() {
        try {
            // A failure is printed and swallowed, so onResume still resumes plugins and calls
            // super.
            KeyChain.getInstance().load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
