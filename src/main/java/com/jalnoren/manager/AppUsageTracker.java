/*
 * Records analytics events through the shared StatisticsManager and times how long a page stays
 * open. startTracking logs an entry event, remembers the page and stamps the start in seconds
 * since the epoch; reportDuration later sends the elapsed time, formatted by DurationUtils, under
 * that page and then zeroes the stamp. tryStartSdk stores the chosen startup SDK type in a static
 * field that stopSdkIfNeeded switches on, so it has to run first. The other record methods forward
 * a key, and sometimes a value, to fixed event ids, and several of them skip empty input.
 */
package com.jalnoren.manager;

import android.text.TextUtils;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bridge.SdkStarter;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.DurationUtils;
import com.jalnoren.util.SpUtils;

/**
 * 应用使用统计管理
 */
public class AppUsageTracker {
    /**
     * Start of the open timing window in epoch seconds; 0 means no window is open.
     */
    private long startTime;
    /**
     * Empty until tryStartSdk runs, so stopSdkIfNeeded matches no case before that.
     */
    private static String startupSdkType = "";
    private String currentPage;

    private static class InstanceHolder {
        private static final AppUsageTracker INSTANCE = new AppUsageTracker();
    }

    public static AppUsageTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AppUsageTracker() {
    }

    public void reportDuration() {
        if (startTime <= 0) {
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        long durationSeconds = currentTime - startTime;
        // An elapsed time of zero or less sends nothing and leaves the window open. For example,
        // start 1000 and now 1000 gives 0, so nothing is reported yet.
        if (durationSeconds > 0) {
            String duration = DurationUtils.formatDuration(durationSeconds);
            if (!TextUtils.isEmpty(duration)) {
                StatisticsManager.getInstance().recordEventWithValue("8C10839FFCB5D8C86FD861E09730D30B", currentPage, duration);
                // The window is cleared only after a send, so each startTracking yields at most
                // one duration report.
                startTime = 0;
            }
        }
    }

    public void startTracking(String page) {
        StatisticsManager.getInstance().recordEventWithLabel("33DE1D87070B9E0140AF214CC504B8B8", page);
        currentPage = page;
        this.startTime = System.currentTimeMillis() / 1000;
    }

    public boolean tryStartSdk() {
        if (!AdUtils.isAdEnabled()) {
            return false;
        }
        // A saved type wins; the app default applies only when nothing is stored.
        startupSdkType = SpUtils.getString("STARTUP_SDK_TYPE", App.get().defaultStartupType);
        switch (startupSdkType) {
            case "13":
                return SdkStarter.initAd(SpUtils.getString("A1", ""), startupSdkType, SpUtils.getString("A3_1", ""), "");
        }
        return false;
    }

    public void stopSdkIfNeeded() {
        switch (startupSdkType) {
            case "13":
                break;
        }
    }

    public void recordStartup(String startup) {
        // Only the first startup value is persisted, but the event is logged on every call.
        if (TextUtils.isEmpty(SpUtils.getString("SDK_STARTUP_STR", ""))) {
            SpUtils.putString("SDK_STARTUP_STR", startup);
        }
        StatisticsManager.getInstance().recordEventWithLabelAndFlag("BAF5DC3512EEC5E31230E09EAD0D6EDC", startup, true);
    }

    public void recordValue(String key, String value) {
        StatisticsManager.getInstance().recordEventWithValueAndFlag("9B07EEC1A9D78734F633DEE5675C8081", key, value, true);
    }

    public void recordCount(String key) {
        StatisticsManager.getInstance().recordEventWithLabelAndFlag("1374BD8FA92B13386F73D39DF83D4E50", key, true);
    }

    public void recordPair(String key, String value) {
        // Both parts must be non-empty, or nothing is recorded.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            StatisticsManager.getInstance().recordEventWithValueAndFlag("AF37C250D090E528FA2EAA6E83265FDD", key, value, true);
        }
    }

    public void recordOnce(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        StatisticsManager.getInstance().recordEventWithLabelAndFlag("D74734E4275C126B3F1B7FD14BF7E07A", key, true);
    }

    public void recordShow(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        StatisticsManager.getInstance().recordEventWithLabelAndFlag("B444D804DA3DB954DE0A3051287311D2", key, true);
    }
}
