package com.jalnoren.sharedspace;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.sharedspace.util.SyncTrigger;
import com.jalnoren.sharedspace.base.SharedSpaceConfig;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * 共享空间数据：各应用共享的键值，带最后修改时间，修改后同步给其它应用
 */
public class SharedDataManager {
    private static final String SP_NAME = "shared_space";
    private static final String KEY_DATA = "data";
    private static final String KEY_TIME = "updateTime";
    private static final SharedDataManager instance = new SharedDataManager();

    public static SharedDataManager getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return SharedSpaceConfig.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void init(Application app) {
        SharedSpaceConfig.application = app;
        SharedSpaceConfig.handler = new Handler(Looper.getMainLooper());
        SharedSpaceConfig.packageName = app.getPackageName();
    }

    /**
     * 全部数据(JSON)
     */
    public String getAll() {
        return sp().getString(KEY_DATA, "{}");
    }

    public long getUpdateTime() {
        return sp().getLong(KEY_TIME, 0);
    }

    public String getValue(String key, String defaultValue) {
        try {
            return new JSONObject(getAll()).optString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void put(String key, String value) {
        try {
            save(new JSONObject(getAll()).put(key, value).toString(), System.currentTimeMillis());
            SyncTrigger.triggerSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        try {
            JSONObject data = new JSONObject(getAll());
            data.remove(key);
            save(data.toString(), System.currentTimeMillis());
            SyncTrigger.triggerSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 其它应用的数据较新时采用
     */
    public boolean merge(String data, long updateTime) {
        if (data == null || updateTime <= getUpdateTime()) {
            return false;
        }
        save(data, updateTime);
        return true;
    }

    private void save(String data, long updateTime) {
        sp().edit().putString(KEY_DATA, data).putLong(KEY_TIME, updateTime).apply();
    }

    public void onForeground() {
        SyncTrigger.triggerSync();
    }

    public void onStop() {
        SyncTrigger.triggerSync();
    }
}
