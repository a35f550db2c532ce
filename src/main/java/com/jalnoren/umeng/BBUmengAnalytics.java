/*
 * Wraps the Umeng MobclickAgent SDK as a lazily created singleton. init sets up the SDK and starts
 * collection. The public send and page methods check and trim their input, then go through private
 * helpers that hand each SDK call to ThreadUtils.runNowOrPost. In debug mode, showSendEvent also
 * numbers and timestamps each sent event, logs it, and appends it to the file kept by
 * UmengKeyChain.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.TimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : Umeng工具类
 */
public class BBUmengAnalytics {

    /**
     * The holder class, and with it the instance, is loaded on the first call here.
     */
    public static synchronized BBUmengAnalytics get() {
        return BBUmengAnalyticsHolder.INSTANCE;
    }

    private static class BBUmengAnalyticsHolder {
        private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();
    }

    /**
     * 友盟SDK初始化
     */
    public void init() {
        // Turns off the SDK's automatic activity duration tracking, so page timing comes only
        // through beginPage and endPage.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(App.get().debug);
        // > 检测终端
        if (ApkUtil.isOverseas()) {
            MobclickAgent.setCheckDevice(false);
        } else {
            if (App.get().debug) {
                // 删除上次的Umeng记录文件
                UmengKeyChain.get().init();
            }
        }
        // U-Game
        if (App.get().metaData.getBoolean("IS_UGAME")) {
            Logger.info("This is Ugame");
            UMGameAgent.init(App.get());
        }
        // 启动采集
        UmengUtil.sendStart();
    }

    public void openFeedBack() {
    }

    /**
     * 触发统计一个事件
     *
     * @param key 事件名称key
     */
    public void sendEvent(String key) {
        // Unlike the two-argument overload, this one neither checks nor trims key.
        onEvent(App.get(), key);
        String showMsg = "key:" + key;
        showSendEvent(showMsg);
    }

    /**
     * 触发统计一个事件
     *
     * @param key              事件名称key
     * @param eventDescription 事件描述
     */
    public void sendEvent(String key, String eventDescription) {
        // A null or empty key drops the event without writing a debug log. The SDK gets the
        // trimmed key, but the debug message shows the key as given.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String showMsg = null;
        if (!TextUtils.isEmpty(eventDescription)) {
            onEvent(App.get(), key.trim(), eventDescription);
            showMsg = "key:" + key + ",eventDescription:" + eventDescription;
        } else {
            onEvent(App.get(), key.trim());
            showMsg = "key:" + key;
        }
        showSendEvent(showMsg);
    }

    /**
     * Map形式，进一步细化
     *
     * @param _1StLevel 第一层级
     * @param _2StLevel 第二层级
     * @param _3StLevel 第三层级
     */
    public void sendEventWithMap(String _1StLevel, String _2StLevel, String _3StLevel) {
        // With an empty third level, the second level is sent as a plain label. Otherwise the
        // event carries a one-entry map. Example: ("shop", "buy", "coin") sends {buy=coin} under
        // the event "shop". _1StLevel is trimmed without a null check.
        if (TextUtils.isEmpty(_3StLevel)) {
            onEvent(App.get(), _1StLevel.trim(), _2StLevel);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put(_2StLevel, _3StLevel);
            onEvent(App.get(), _1StLevel.trim(), map);
        }
        String showMsg = "key:" + _1StLevel + ",2级:" + _2StLevel + ",3级:" + _3StLevel;
        showSendEvent(showMsg);
    }

    /**
     * Map形式，进一步细化
     *
     * @param _1StLevel 第一层级
     */
    public void sendEvent(String _1StLevel, Map map) {
        // No debug log is written for this overload, and the map is passed on as given.
        if (TextUtils.isEmpty(_1StLevel)) {
            return;
        }
        onEvent(App.get(), _1StLevel.trim(), map);
    }

    /**
     * 统计一个带用户年龄的事件
     *
     * @param key   事件名称
     * @param value 事件发生详情
     */
    public void sendEventWithAge(String key, String value) {
        // The age from TimeUtil.getAge is the label when value is empty, and otherwise the map key
        // with value as its value. key is neither checked nor trimmed here.
        String showMsg = null;
        if (TextUtils.isEmpty(value)) {
            onEvent(App.get(), key, TimeUtil.getAge());
            showMsg = "key:" + key + ",age:" + TimeUtil.getAge();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put(TimeUtil.getAge(), value);
            onEvent(App.get(), key, map);
            showMsg = "key:" + key + ",eventDescription:" + value + ",age:" + TimeUtil.getAge();
        }
        showSendEvent(showMsg);
    }

    /**
     * 统计了一个事件id和这个操作占用的时长
     *
     * @param key        事件名称
     * @param value      事件发生详情
     * @param cutDurTime 事件执行时间
     */
    public void sendDuration(String key, String value, int cutDurTime) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String showMsg = null;
        // Only the exact empty string takes the plain-event path. A null value goes to the map
        // branch and is stored under "value". Example: ("load", "level3", 1200) sends
        // {value=level3} with 1200 as the numeric event value.
        if ("".equals(value)) {
            onEvent(App.get(), key.trim());
            showMsg = "key:" + key;
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("value", value);
            onEventValue(App.get(), key.trim(), map, cutDurTime);
            showMsg =
                    "key:" + key + ",eventDescription:" + "value_" + value + ",duration:" + cutDurTime;
        }
        showSendEvent(showMsg);
    }


    /**
     * 调试模式下记录发送的事件
     *
     * @param msg
     */
    private void showSendEvent(String msg) {
        // Outside debug mode nothing is logged or written. logId is incremented before use, so
        // with logId at 0 the first line reads "1.key:...,time:...". The CRLF is added only after
        // Logger.error, so it appears only in the log_umeng and file copies.
        if (App.get().debug) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            String showTime = sdf.format(new Date());
            App.get().logId++;
            msg = App.get().logId + "." + msg;
            msg = msg + ",time:" + showTime;
            Logger.error("msg = " + msg);
            msg += "\r\n";
            Logger.log("log_umeng", msg);
            UmengKeyChain.get().writeData(msg);
        }
    }

    /**
     * 统计游戏页面
     *
     * @param strID 页面关键字
     */
    public void beginPage(String strID) {
        // Null or empty names are ignored. An endPage call should pass the same name as the
        // beginPage call it closes.
        if (strID == null || "".equals(strID)) {
            return;
        }
        onPageStart(strID);
    }

    /**
     * 统计游戏页面
     *
     * @param strID 页面关键字
     */
    public void endPage(String strID) {
        if (strID == null || "".equals(strID)) {
            return;
        }
        onPageEnd(strID);
    }

    public void trackBeginUMeng(String strID) {
    }

    public void trackEndUMeng(String strID) {
    }

    /**
     * kill
     */
    public static void kill() {
        // Umeng 没什么需要清理的
        Logger.info("Umeng kill");
    }

    // Umeng相关方法
    private void onEvent(Context context, String key) {
        // Each helper copies its arguments into final locals for the anonymous Runnable. The SDK
        // call then runs now or later, as ThreadUtils.runNowOrPost decides.
        final Context finalContext = context;
        final String finalStrName = key;
        ThreadUtils.runNowOrPost(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(finalContext, finalStrName);
            }
        });
    }

    private void onEvent(Context context, String key, String value) {
        final Context finalContext = context;
        final String finalStrName = key;
        final String finelStrValue = value;
        ThreadUtils.runNowOrPost(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(finalContext, finalStrName, finelStrValue);
            }
        });
    }

    /**
     * The map is captured by reference, so if the call is posted, any change the caller makes
     * before it runs is what gets sent.
     */
    private void onEvent(Context context, String key, Map<String, String> map) {
        final Context finalContext = context;
        final String finalStrName = key;
        final Map<String, String> finalMap = map;
        ThreadUtils.runNowOrPost(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(finalContext, finalStrName, finalMap);
            }
        });
    }

    private void onEventValue(Context context, String key, Map<String, String> map,
                              int cutDurTime) {
        final Context finalContext = context;
        final String finalStrName = key;
        final Map<String, String> finalMap = map;
        final int finalCutDurTime = cutDurTime;
        ThreadUtils.runNowOrPost(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEventValue(finalContext, finalStrName, finalMap, finalCutDurTime);
            }
        });
    }

    private void onPageStart(String strID) {
        final String finalStrID = strID;
        ThreadUtils.runNowOrPost(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageStart(finalStrID);
            }
        });
    }

    private void onPageEnd(String strID) {
        final String finalStrID = strID;
        ThreadUtils.runNowOrPost(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageEnd(finalStrID);
            }
        });
    }

}
