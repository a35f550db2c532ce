/*
 * Decides when the timer plugin may run and whether the night rest window is active, using stored
 * preferences and the current activity's class name. startTime and stopTime call TimerPao only
 * when the build is not international and the "Timer" plugin exists. isSleepTime combines the
 * PC_NightRest flag, the isOutSleepRest override and timeToSleep, which compares the current time
 * with the stored sleep and wake times, all converted to seconds by getSecond. The activity checks
 * compare fully qualified class names. Callers share one instance obtained from get().
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.TimeUtil;

/**
 * 功能介绍：计时器Manager
 */
public class TimerManager {

    /**
     * Only setOutSleepRest assigns this, and only to true, so once it is set isSleepTime returns
     * false for the life of the shared instance.
     */
    private boolean isOutSleepRest;

    public static TimerManager get() {
        return Holder.INSTANCE;
    }

    /**
     * 功能介绍：开始计时
     *
     */
    public void startTime() {
        // True means timing is disabled, so the plugin call is skipped.
        if (isTimerAct()) {
            return;
        }
        TimerPao.startTime();
    }

    /**
     * 功能介绍：停止计时
     *
     */
    public void stopTime() {
        if (isTimerAct()) {
            return;
        }
        TimerPao.stopTime();
    }

    /**
     * 功能介绍：条件判断，是否开启计时插件
     *
     */
    private boolean isTimerAct() {
        // 关闭计时的应用
        return ApkUtil.isInternationalApp() || !PluginManager.get().checkPluginIsExist("Timer");
    }

    /**
     * 功能介绍：时间转为秒
     *
     */
    private long getSecond(String time) {
        // 00:00 按24:00处理
        String[] times = time.split(":");
        // "00:00" becomes 24*3600 = 86400 instead of 0, while "23:30" gives 84600.
        if (times.length >= 2 && times[0].equals("00") && times[1].equals("00")) {
            times[0] = "24";
        }
        // Expects at least hour and minute; seconds are added only when a third field exists, e.g.
        // "07:00:30" gives 25230.
        long second = IntegerUtil.str2Int(times[0]) * 60L * 60L;
        second += IntegerUtil.str2Int(times[1]) * 60L;
        if (times.length == 3) {
            second += IntegerUtil.str2Int(times[2]);
        }
        return second;
    }

    /**
     * 功能介绍：判断是否在休息时间
     *
     */
    public boolean isSleepTime() {
        String nightRest = PC_KeyChainUtils.INSTANCE.getValues("PC_NightRest", "1");
        // The night rest flag defaults to "1", so the rest window applies unless another value is
        // stored.
        if ((!isOutSleepRest) && "1".equals(nightRest) && timeToSleep()) {
            return true;
        }
        return false;
    }

    /**
     * 功能介绍：获取当前时间，并转为秒
     *
     */
    private long getCurrentSecond() {
        String currentTime = TimeUtil.getCurrentTime();
        // The text from index 11 onward is taken as the time of day handed to getSecond.
        return getSecond(currentTime.substring(11, currentTime.length()));
    }

    /**
     * 功能介绍：睡眠休息时间判断
     *
     */
    private boolean timeToSleep() {
        long wake = getSecondWithWake();
        long sleep = getSecondWithSleep();
        long current = getCurrentSecond();
        // Example: sleep 01:00 (3600) and wake 07:00 (25200) give the single window 3600..25200.
        if (sleep < wake) {
            // 零点之后才入睡
            return current >= sleep && current <= wake;
        }
        // The window wraps midnight: with sleep 23:00 (82800) and wake 07:00 (25200), 02:00 (7200)
        // and 23:30 (84600) match but 12:00 (43200) does not.
        if (current <= wake || current >= sleep) {
            return true;
        }
        return false;
    }

    /**
     * 功能介绍：获取起床时间，并转为秒
     *
     */
    private long getSecondWithWake() {
        String wakeTime = PC_KeyChainUtils.INSTANCE.getValues("PC_WakeTime", "07:00");
        long wake = getSecond(wakeTime);
        return wake;
    }

    /**
     * 功能介绍：获取睡眠时间，并转为秒
     *
     */
    private long getSecondWithSleep() {
        String sleepTime = PC_KeyChainUtils.INSTANCE.getValues("PC_SleepTime", "23:00");
        long sleep = getSecond(sleepTime);
        return sleep;
    }

    /**
     * 功能介绍：判断是否开启计时
     *
     */
    public boolean isUseTimeAct() {
        // Checks curActivity, whereas isHintAct checks getLastAct.
        return isMainAct(App.get().curActivity) || isVideoAct(App.get().curActivity);
    }

    /**
     * 功能介绍：判断是否需要显示 休息提醒插件
     * 使用场景：判断是否显示 休息提醒插件
     * <p>
     * 当前activity为Main activity、Video相关activity、Rest相关activity
     */
    public boolean isHintAct() {
        try {
            if (App.get().getLastAct() != null) {
                if (isMainAct(App.get().getLastAct()) || isVideoAct(App.get().getLastAct()) || isRestAct(App.get().getLastAct())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 功能介绍：判断是否 刚进入休息提醒界面
     */
    public boolean isEnterRest() {
        return "com.jalnoren.plugin.rest.activity.RestActivity".equals(App.get().curActivity.getClass().getName());
    }

    /**
     * 功能介绍：判断当前activity是否为主页
     *
     */
    public boolean isMainAct(Activity activity) {
        String mainAct = "com.ralbetec.jalnoren.Main";
        try {
            // A null activity throws inside the try and falls through to false.
            if (mainAct.equals(activity.getClass().getName())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 功能介绍：判断当前activity是否为视频界面
     *
     */
    private boolean isVideoAct(Activity activity) {
        String mainAct = "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity";
        try {
            if (mainAct.equals(activity.getClass().getName())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 功能介绍：判断当前activity是否为休息界面
     *
     */
    private boolean isRestAct(Activity activity) {
        try {
            if ("com.jalnoren.plugin.rest.activity.RestActivity".equals(activity.getClass().getName())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 功能介绍：重置休息提醒
     *
     */
    public void setOutSleepRest() {
        isOutSleepRest = true;
    }

    /**
     * The instance is built when Holder is first loaded, on the first get() call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final TimerManager INSTANCE = new TimerManager();
    }
}
