package com.jalnoren.managers;

import com.jalnoren.util.DailyUseTimeRecorder;

/**
 * 家长设置的使用/休息时长(分钟)，存于 PC_* 键；parent 为 true 时读写家长中心的设置
 */
public class RestTimeHelper {
    /** 每天相同 */
    public static final String TS_EVERY_DAY_THE_SAME = "0";

    private static void set(String key, String value) {
        DailyUseTimeRecorder.INSTANCE.setValue(key, value);
    }

    private static String get(String key) {
        return DailyUseTimeRecorder.INSTANCE.getValue(key);
    }

    public static void setTimeSetting(String value, boolean parent) {
        set("PC_TimeSetting", value);
    }

    public static String getTimeSetting(boolean parent) {
        return get("PC_TimeSetting");
    }

    public static void setDailyUseTime(String value, boolean parent) {
        set("PC_Daily_UseTime", value);
    }

    public static String getDailyUseTime(boolean parent) {
        return get("PC_Daily_UseTime");
    }

    public static void setDailyRestTime(String value, boolean parent) {
        set("PC_Daily_RestTime", value);
    }

    public static String getDailyRestTime(boolean parent) {
        return get("PC_Daily_RestTime");
    }

    public static void setWeekdayUseTime(String value, boolean parent) {
        set("PC_PR_Weekday_UseTime", value);
    }

    public static String getWeekdayUseTime(boolean parent) {
        return get("PC_PR_Weekday_UseTime");
    }

    public static void setWeekdayRestTime(String value, boolean parent) {
        set("PC_PR_Weekday_RestTime", value);
    }

    public static String getWeekdayRestTime(boolean parent) {
        return get("PC_PR_Weekday_RestTime");
    }

    public static void setWeekendUseTime(String value, boolean parent) {
        set("PC_PR_Weekend_UseTime", value);
    }

    public static String getWeekendUseTime(boolean parent) {
        return get("PC_PR_Weekend_UseTime");
    }

    public static void setWeekendRestTime(String value, boolean parent) {
        set("PC_PR_Weekend_RestTime", value);
    }

    public static String getWeekendRestTime(boolean parent) {
        return get("PC_PR_Weekend_RestTime");
    }
}
