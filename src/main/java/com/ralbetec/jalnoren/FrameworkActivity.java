/*
 * Adds app-wide setup and system event handling on top of EngineActivity. onCreate registers this
 * activity on the shared App object and fixes orientation and the volume stream. It then either
 * keeps the screen on or uses a screen timeout swapped on resume and pause, schedules a permission
 * step two seconds later, and either runs a DRM check or attaches the root view. Two broadcast
 * receivers turn screen and phone-state broadcasts into the onScreen*, onUserPresent and onCall*
 * hooks that subclasses override. Receivers and the download and install helpers are released from
 * both finish and onDestroy.
 */
package com.ralbetec.jalnoren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.jalnoren.app.App;
import com.jalnoren.bridge.DrmBridge;
import com.jalnoren.manager.BannerManager;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.PermissionUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.download.ApkDownloader;
import com.jalnoren.util.download.ApkInstaller;

public class FrameworkActivity extends EngineActivity {
    /**
     * Maps the current call state to one of three onCall* hooks; any other state is ignored.
     */
    private BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doReceivePhone(context, intent);
        }

        public void doReceivePhone(Context context, Intent intent) {
            // The state is read from TelephonyManager, not from the intent extras, so the hook
            // reflects the state at the time the broadcast is handled.
            if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                switch (telephonyManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        FrameworkActivity.this.onCallIdle();
                        return;
                    case TelephonyManager.CALL_STATE_RINGING:
                        FrameworkActivity.this.onCallRinging();
                        return;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        FrameworkActivity.this.onCallOffhook();
                        return;
                    default:
                        return;
                }
            }
        }
    };
    /**
     * One receiver serves three filters, and the action string picks the hook.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.SCREEN_ON".equals(action)) {
                FrameworkActivity.this.onScreenOn();
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                FrameworkActivity.this.onScreenOff();
            } else if ("android.intent.action.USER_PRESENT".equals(action) && FrameworkActivity.this.hasWindowFocus()) {
                // Unlocks are forwarded only while this window has focus, so an unlock with
                // another window on top does not call the hook.
                FrameworkActivity.this.onUserPresent();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Makes this instance both the current and the main activity before later steps use
        // App.get().
        bindAppContext();
        App.get().bindActivity(this);
        lockLandscape();
        setMusicVolumeStream();
        // Outside screen-timeout mode, the window keeps the screen on. In that mode, onResume and
        // onPause swap the system timeout instead.
        if (!ApkUtil.isScreenTimeoutMode()) {
            // FLAG_KEEP_SCREEN_ON
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Both branches run after a 2000 ms delay. Without storage permission, it requests
        // WRITE_EXTERNAL_STORAGE with code 8453, which handlePermissionResult later matches.
        if (!App.get().hasStoragePermission) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionUtils.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 8453);
                }
            }, 2000);
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionUtils.checkAllPermissions();
                }
            }, 2000);
        }
        // When the IS_HUAWEI_DRM meta-data flag is true, only the DRM check runs and setRootView
        // is not called here; a missing flag counts as false.
        if (App.get().metaData.getBoolean("IS_HUAWEI_DRM", false)) {
            DrmBridge.checkDrm();
        } else {
            setRootView();
        }
        // Receivers and the download and install helpers start last, after the content view
        // decision.
        registerReceivers();
    }

    @Override
    public void init() {
        super.init();
        hideSystemUi();
    }

    /**
     * Runs again on every resume, so both shared references point at this instance whenever it
     * returns to the foreground.
     */
    private void bindAppContext() {
        App.get().currentActivity = this;
        App.get().mainActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Hidden system UI is reapplied each time focus is gained; losing focus changes nothing.
        if (hasFocus) {
            hideSystemUi();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindAppContext();
        hideSystemUi();
        // Paired with restoreScreenTimeout in onPause, under the same mode check.
        if (ApkUtil.isScreenTimeoutMode()) {
            applyScreenTimeout();
        }
        BannerManager.getInstance().resumeBanner();
    }

    // saves the user's screen timeout and sets it to five minutes
    private void applyScreenTimeout() {
        // Returns silently without WRITE_SETTINGS. On Android M and later,
        // Settings.System.canWrite must also be true, or nothing is saved or changed.
        if (!PermissionUtils.hasPermission("android.permission.WRITE_SETTINGS")) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    // The user's value is saved before it is overwritten; 300000 ms is five
                    // minutes. If the setting is absent, getInt throws, and the catch prints it
                    // with nothing changed.
                    SpUtils.putInt("USER_TIMEOUT", Settings.System.getInt(getContentResolver(), "screen_off_timeout"));
                    Settings.System.putInt(getContentResolver(), "screen_off_timeout", 300000);
                }
            } else {
                SpUtils.putInt("USER_TIMEOUT", Settings.System.getInt(getContentResolver(), "screen_off_timeout"));
                Settings.System.putInt(getContentResolver(), "screen_off_timeout", 300000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Restores the timeout before super.onPause, while this activity is leaving the
        // foreground.
        if (ApkUtil.isScreenTimeoutMode()) {
            restoreScreenTimeout();
        }
        super.onPause();
    }

    private void restoreScreenTimeout() {
        if (!PermissionUtils.hasPermission("android.permission.WRITE_SETTINGS")) {
            return;
        }
        // The second argument is the fallback, matching the 300000 ms that applyScreenTimeout
        // writes.
        int userTimeout = SpUtils.getInt("USER_TIMEOUT", 300000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                Settings.System.putInt(getContentResolver(), "screen_off_timeout", userTimeout);
            }
        } else {
            Settings.System.putInt(getContentResolver(), "screen_off_timeout", userTimeout);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Receivers are released here and in finish. The helpers null their fields, so a second
        // pass skips the screen and phone receivers.
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Releases receivers as soon as finishing starts, not only at onDestroy.
        unregisterReceivers();
        super.finish();
    }

    private void hideSystemUi() {
        // Below KitKat the system UI is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky fullscreen with hidden navigation bar
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    private void lockLandscape() {
        // Forces landscape only when the app is flagged landscape and not portrait; otherwise the
        // declared orientation stands.
        if (!App.get().isPortrait && App.get().isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void setMusicVolumeStream() {
        // Hardware volume keys adjust the music stream while this activity is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result is examined. An empty array, which Android delivers
        // when a request is cancelled, records nothing.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 是 and 否 mean yes and no and become the statistics label.
                handlePermissionResult(requestCode, "是");
            } else {
                handlePermissionResult(requestCode, "否");
                // After a denial, a false rationale result indicates the system will not show the
                // dialog again, so a warning naming the permission is logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    Logger.warn("Permission", permissions[0] + "权限被禁止");
                }
            }
        }
    }

    private void handlePermissionResult(int requestCode, String result) {
        // Only code 8453, the storage request from onCreate, is recorded; other codes are ignored.
        if (requestCode == 8453) {
            StatisticsManager.getInstance().recordEventWithLabel("b90b858468b548539acc0079a9f7f269", result);
        }
    }

    /**
     * The same receiver is registered under three filters with priorities 65520 to 65522. A single
     * unregisterReceiver call removes all three registrations.
     */
    private void registerScreenReceiver() {
        IntentFilter screenOnFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        screenOnFilter.setPriority(65520);
        IntentFilter screenOffFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        screenOffFilter.setPriority(65521);
        IntentFilter userPresentFilter = new IntentFilter("android.intent.action.USER_PRESENT");
        userPresentFilter.setPriority(65522);
        registerReceiver(this.screenReceiver, screenOnFilter);
        registerReceiver(this.screenReceiver, screenOffFilter);
        registerReceiver(this.screenReceiver, userPresentFilter);
    }

    private void unregisterScreenReceiver() {
        // Nulling the field makes a repeat call a no-op; unregistering an unregistered receiver
        // would throw IllegalArgumentException.
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }
    }

    private void registerPhoneReceiver() {
        // Once unregisterPhoneReceiver has nulled the field, this instance cannot register the
        // phone receiver again.
        if (this.phoneReceiver != null) {
            registerReceiver(this.phoneReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        }
    }

    private void unregisterPhoneReceiver() {
        if (this.phoneReceiver != null) {
            unregisterReceiver(this.phoneReceiver);
            this.phoneReceiver = null;
        }
    }

    private void registerReceivers() {
        registerScreenReceiver();
        registerPhoneReceiver();
        // The downloader and installer start alongside the receivers and are stopped in
        // unregisterReceivers.
        ApkDownloader.getInstance().start();
        ApkInstaller.getInstance().register();
    }

    private void unregisterReceivers() {
        unregisterScreenReceiver();
        unregisterPhoneReceiver();
        ApkDownloader.getInstance().stop();
        ApkInstaller.getInstance().unregister();
    }
}
