package com.jalnoren.util;

/**
 * 时长
 */
public class DurationUtils {
    /**
     * 秒数转为 HH:mm:ss
     */
    public static String formatDuration(long seconds) {
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 当前时间(秒)
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
