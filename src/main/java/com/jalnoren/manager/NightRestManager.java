/*
 * Decides whether the night-rest window is active and which activities count as blocking, and
 * starts or stops the Timer plugin's timer. Wake and sleep times are read from
 * DailyUseTimeRecorder as "HH:mm" strings. They are turned into seconds of the day and compared
 * with the current time taken from DateUtils. The window counts as active only when "PC_NightRest"
 * is "1", it has not been dismissed in this process and the current second falls in the range. The
 * timer calls do nothing overseas or when no plugin named "Timer" is loaded.
 */
package com.jalnoren.manager;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.bridge.TimerHelper;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.DailyUseTimeRecorder;
import com.jalnoren.util.DateUtils;
import com.jalnoren.util.IntUtils;

/**
 * 夜间休息管理
 */
public class NightRestManager {
    /**
     * Once markDismissed sets this, nothing in this class resets it for the singleton's life.
     */
    private boolean restDismissed;

    private static class InstanceHolder {
        private static final NightRestManager INSTANCE = new NightRestManager();
    }

    public static NightRestManager getInstance() {
        return NightRestManager.InstanceHolder.INSTANCE;
    }

    public void showRestScreen() {
        if (isRestBlocked()) {
            return;
        }
        // showRestScreen and refreshRestScreen share one gate; show starts the plugin timer and
        // refresh stops it.
        TimerHelper.startTime();
    }

    public void refreshRestScreen() {
        if (isRestBlocked()) {
            return;
        }
        TimerHelper.stopTime();
    }

    private boolean isRestBlocked() {
        // The hasPlugin check loads the plugin map on first use.
        return ApkUtil.isOverseas()
                || !PluginManager.getInstance().hasPlugin("Timer");
    }


    // 将 "HH:mm" 或 "HH:mm:ss" 转为秒数，"00:00" 视为 24 点
    private long parseTimeToSeconds(String timeStr) {
        String[] splitTime = timeStr.split(":");
        // Midnight becomes 86400, so a sleep time of "00:00" sorts after every other time of day
        // instead of before.
        if (splitTime.length >= 2 && splitTime[0].equals("00") && splitTime[1].equals("00")) {
            splitTime[0] = "24";
        }
        // The string needs at least one colon. For example, "07:30" gives 7*3600 + 30*60 = 27000,
        // and a part that is not a number counts as 0.
        long time = IntUtils.toIntOrZero(splitTime[0]) * 60L * 60L
                + IntUtils.toIntOrZero(splitTime[1]) * 60L;
        if (splitTime.length == 3) {
            time += IntUtils.toIntOrZero(splitTime[2]);
        }
        return time;
    }

    public boolean isNightRestEnabled() {
        String nightRest = DailyUseTimeRecorder.INSTANCE.getString(
                "PC_NightRest", "1");
        return !restDismissed && "1".equals(nightRest) && isInNightRestWindow();
    }

    private long getCurrentSecondsOfDay() {
        String currentDateTime = DateUtils.getCurrentDateTime();
        // Everything from index 11 onward is taken as the time, so the string must be at least 11
        // characters long with the time starting there.
        String timeStr = currentDateTime.substring(11, currentDateTime.length());
        return parseTimeToSeconds(timeStr);
    }

    private boolean isInNightRestWindow() {
        long wakeTimeSeconds = getWakeTimeSeconds();
        long sleepTimeSeconds = getSleepTimeSeconds();
        long currentSeconds = getCurrentSecondsOfDay();
        // Sleep before wake, for example sleep 01:00 (3600) and wake 07:00 (25200), means the
        // window sits inside one day: 3600 to 25200 inclusive.
        if (sleepTimeSeconds < wakeTimeSeconds) {
            // 零点之后才入睡
            return currentSeconds >= sleepTimeSeconds && currentSeconds <= wakeTimeSeconds;
        }
        // Otherwise the window wraps past midnight. With the defaults, 23:00 (82800) and 07:00
        // (25200), 02:00 (7200) is inside, and so is 00:00, which parses to 86400.
        return currentSeconds <= wakeTimeSeconds || currentSeconds >= sleepTimeSeconds;
    }

    private long getWakeTimeSeconds() {
        String wakeTime = DailyUseTimeRecorder.INSTANCE.getString(
                "PC_WakeTime", "07:00");
        return parseTimeToSeconds(wakeTime);
    }

    private long getSleepTimeSeconds() {
        String sleepTime = DailyUseTimeRecorder.INSTANCE.getString(
                "PC_SleepTime", "23:00");
        return parseTimeToSeconds(sleepTime);
    }

    public boolean isInRestOrVideoPage() {
        // A null currentActivity makes both checks catch the exception and return false.
        return isMainActivity(App.get().currentActivity)
                || isIqiyiVideoActivity(App.get().currentActivity);
    }

    public boolean isBlockingActivity() {
        try {
            if (App.get().getCurrentActivity() == null) {
                return false;
            }
            return isMainActivity(App.get().getCurrentActivity())
                    || isIqiyiVideoActivity(App.get().getCurrentActivity())
                    || isRestActivityOf(App.get().getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRestActivity() {
        // Unlike isBlockingActivity, this needs currentActivity to be non-null.
        return "com.jalnoren.plugin.rest.activity.RestActivity".equals(
                App.get().currentActivity.getClass().getName());
    }

    public boolean isMainActivity(Activity activity) {
        try {
            // The match is on the exact class name, so subclasses do not count.
            return "com.ralbetec.jalnoren.Main".equals(
                    activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isIqiyiVideoActivity(Activity activity) {
        try {
            return "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity".equals(
                    activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isRestActivityOf(Activity activity) {
        try {
            return "com.jalnoren.plugin.rest.activity.RestActivity".equals(
                    activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void markDismissed() {
        // Turns isNightRestEnabled off for the rest of the process.
        restDismissed = true;
    }
}
