package com.jalnoren.plugin.parentcenter.cache;

import com.google.gson.Gson;
import com.jalnoren.util.DailyUseTimeRecorder;

/**
 * 家长中心的缓存：用户、宝宝与设备信息和其他变量(PC_* 键)
 */
public class ParentCenterCache {
    private static final ParentCenterCache INSTANCE = new ParentCenterCache();

    public static ParentCenterCache getInstance() {
        return INSTANCE;
    }

    private void put(String key, Object value) {
        DailyUseTimeRecorder.INSTANCE.setValue(key, value == null ? "" : new Gson().toJson(value));
    }

    public void setUserInfo(Object userInfo) {
        put("PC_User", userInfo);
    }

    public void setBabyInfo(Object babyInfo) {
        put("PC_BabyInfo", babyInfo);
    }

    public void setDeviceInfo(Object deviceInfo) {
        put("PC_DeviceList", deviceInfo);
    }

    public void putValue(String key, String value) {
        DailyUseTimeRecorder.INSTANCE.setValue(key, value);
    }
}
