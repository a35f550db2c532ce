package com.jalnoren.util;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间与年龄
 */
public class TimeUtil {
    /**
     * 家长中心设置的宝宝年龄(周岁)，没有设置时为空
     */
    public static String getAge() {
        try {
            JSONObject baby = new JSONObject(DailyUseTimeRecorder.INSTANCE.getString("PC_BabyInfo", "{}"));
            if (baby.has("birthday")) {
                return String.valueOf(getAge(baby.getLong("birthday") * 1000));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * 按生日(毫秒)算周岁
     */
    public static int getAge(long birthdayMillis) {
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(0, age);
    }

    /**
     * 日期(yyyy-MM-dd)
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }
}
