package com.jalnoren.util;

import org.json.JSONObject;

import java.util.Calendar;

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
                Calendar birthday = Calendar.getInstance();
                birthday.setTimeInMillis(baby.getLong("birthday") * 1000);
                Calendar now = Calendar.getInstance();
                int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
                    age--;
                }
                return String.valueOf(Math.max(0, age));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }
}
