/*
 * Converts epoch-millisecond timestamps into day checks and relative Chinese labels, using the
 * device's default time zone. formatTimeAgo and formatTimeAgoFromString share the same ladder of
 * thresholds. The string variant first pads or cuts its input to 13 digits through
 * normalizeTimestamp and parses it. For older times, the calendar branch calls isYesterday and
 * then isDayBeforeYesterday, and both find local midnight by formatting today's date and parsing
 * it back. No state is shared, and each call builds its own formatter.
 */
package com.jalnoren.plugin.parentcenter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date 工具类
 *
 */
public class DateUtils {

    /**
     * 无参构造方法
     */
    public DateUtils() {
        super();
    }

    /**
     * 一天的秒数
     */
    public static final int SECONDS_PER_DAY = 60 * 60 * 24;

    /**
     * 一天的毫秒数
     */
    public static final long MILLIS_PER_DAY = SECONDS_PER_DAY * 1000L;

    /**
     * 判断两个时间是否在本地时区的同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // The span check is a quick early exit; the day-index comparison then decides pairs less
        // than a day apart.
        long diff = time1 - time2;
        return (diff < MILLIS_PER_DAY) && (diff > -MILLIS_PER_DAY)
                && (getLocalDay(time1) == getLocalDay(time2));
    }

    static private long getLocalDay(long time) {
        TimeZone myTimeZone = TimeZone.getDefault();
        long tzOff = myTimeZone.getOffset(time);
        // Adding the default zone's offset at that instant makes the division count local calendar
        // days instead of UTC days; e.g. with a +8h offset, 23:00 UTC becomes 07:00 local and
        // falls into the next day index.
        return (time + tzOff) / MILLIS_PER_DAY;
    }

    /**
     * 规范化时间戳，不足的自动补齐
     */
    public static String normalizeTimestamp(String datetime) {
        if (datetime == null || "".equals(datetime)) {
            return "";
        }
        // Appending 14 zeros and keeping the first 13 characters turns a 10-digit seconds value
        // into milliseconds, e.g. "1500000000" becomes "1500000000000", while longer input is cut
        // to 13 characters; non-empty input always yields exactly 13 characters.
        String newdatatime = datetime + "00000000000000";
        StringBuffer buffer = new StringBuffer(newdatatime);
        return buffer.substring(0, 13);
    }

    /**
     * 判断提供的时间是不是昨天
     */
    public static boolean isYesterday(long time) {
        boolean isYesterday = false;
        // 创建 SimpleDateFormat 对象
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting now as a date-only string and parsing it back gives today's midnight in the
        // default zone; both bounds are strict, so a time exactly at either midnight does not
        // count.
        try {
            // 创建今天零点的Date对象
            Date currentDate = formatter.parse(formatter.format(new Date()));
            // 判断time是否在 昨天 范围内
            isYesterday = time < currentDate.getTime() && time > currentDate.getTime() - 24 * 60 * 60 * 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isYesterday;
    }

    /**
     * 判断提供的时间是不是前天
     */
    public static boolean isDayBeforeYesterday(long time) {
        boolean isYesterday = false;
        // 创建 SimpleDateFormat 对象
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The window spans the full 48 hours before today's midnight, so it includes yesterday as
        // well; callers that want only the day before yesterday must test isYesterday first, as
        // the formatters do.
        try {
            // 创建今天零点的Date对象
            Date currentDate = formatter.parse(formatter.format(new Date()));
            // 判断time是否在 前天零点至今天零点 范围内
            isYesterday = time < currentDate.getTime() && time > currentDate.getTime() - 2 * 24 * 60 * 60 * 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isYesterday;
    }

    /**
     * 逝去的时间格式化
     */
    public static String formatTimeAgoFromString(String datetime) {
        // Null, empty and a zero date prefix all render as an empty string instead of being
        // parsed.
        if (datetime == null || "".equals(datetime) || datetime.startsWith("0000-00-00")) {
            return "";
        }
        try {
            // After normalization the string must be all digits, otherwise parseLong throws and
            // the catch returns an empty string; the elapsed value is in milliseconds.
            long dateTime_long = Long.parseLong(normalizeTimestamp(datetime));
            long seconds = System.currentTimeMillis() - dateTime_long;
            if (seconds < 60 * 1000L) {
                return (seconds / 1000L) + "秒前";
            } else if (seconds < 30 * 60 * 1000L) {
                // Example: 90 seconds elapsed is 90000 ms, which lands here as 90000 / 60000 = 1
                // minute.
                return (seconds / (60 * 1000L)) + "分钟前";
            } else if (seconds < 60 * 60 * 1000L) {
                return "半小时前";
            } else if (seconds < 5 * 60 * 60 * 1000L) {
                // From one to five hours the count is whole hours, truncated; e.g. 150 minutes
                // gives 2.
                return (seconds / (60 * 60 * 1000L)) + "小时前";
            } else {
                Calendar now = Calendar.getInstance();
                Calendar current = Calendar.getInstance();
                current.setTimeInMillis(dateTime_long);
                //同一天
                if (current.get(Calendar.YEAR) == (now.get(Calendar.YEAR))
                        && current.get(Calendar.MONTH) == (now.get(Calendar.MONTH))
                        && current.get(Calendar.DAY_OF_MONTH) == (now.get(Calendar.DAY_OF_MONTH))
                        ) {
                    return new SimpleDateFormat("今天 HH:mm").format(current.getTime());
                }
                // 昨天
                else if (isYesterday(dateTime_long)) {
                    return new SimpleDateFormat("昨天 HH:mm").format(current.getTime());
                }
                // 前天
                else if (isDayBeforeYesterday(dateTime_long)) {
                    return new SimpleDateFormat("前天 HH:mm").format(current.getTime());
                } else if (current.get(Calendar.YEAR) == (now.get(Calendar.YEAR))) {
                    return new SimpleDateFormat("MM-dd HH:mm").format(current.getTime());
                } else {

                    return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(current.getTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 逝去的时间格式化
     */
    public static String formatTimeAgo(long time) {
        try {

            // Same ladder as formatTimeAgoFromString, but it takes epoch milliseconds directly
            // instead of a string.
            long seconds = System.currentTimeMillis() - time;
            if (seconds < 60 * 1000L) {
                return (seconds / 1000L) + "秒前";
            } else if (seconds < 30 * 60 * 1000L) {
                return (seconds / (60 * 1000L)) + "分钟前";
            } else if (seconds < 60 * 60 * 1000L) {
                return "半小时前";
            } else if (seconds < 5 * 60 * 60 * 1000L) {
                return (seconds / (60 * 60 * 1000L)) + "小时前";
            } else {
                Calendar now = Calendar.getInstance();
                Calendar current = Calendar.getInstance();
                current.setTimeInMillis(time);
                // 同一天
                if (current.get(Calendar.YEAR) == (now.get(Calendar.YEAR))
                        && current.get(Calendar.MONTH) == (now.get(Calendar.MONTH))
                        && current.get(Calendar.DAY_OF_MONTH) == (now.get(Calendar.DAY_OF_MONTH))
                        ) {
                    return new SimpleDateFormat("今天 HH:mm").format(current.getTime());
                }
                // 昨天
                else if (isYesterday(time)) {
                    return new SimpleDateFormat("昨天 HH:mm").format(current.getTime());
                }
                // 前天
                else if (isDayBeforeYesterday(time)) {
                    return new SimpleDateFormat("前天 HH:mm").format(current.getTime());
                }
                // 否则
                else if (current.get(Calendar.YEAR) == (now.get(Calendar.YEAR))) {
                    return new SimpleDateFormat("MM-dd HH:mm").format(current.getTime());
                } else {

                    return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(current.getTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
