/*
 * Acts as the central statistics facade: callers obtain the single instance and report events,
 * screens, sessions and user data through it. Most methods forward to static AnalyticsBridge
 * calls. The methods that take druidPush also send to AnalyticsAgent when that flag is true.
 * recordTimedEvent and recordKeyedEvent talk only to AnalyticsAgent and echo their arguments
 * through LogHelper.logMulti. The instance holds no fields of its own.
 */
package com.jalnoren.stats;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.bridge.LogHelper;
import com.jalnoren.bridge.AnalyticsBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * StatisticsManager
 * 说明:
 * 1、统计管理
 * 2、单例获取
 */
public class StatisticsManager {

    /**
     * Package-private constructor; code outside the package gets the instance from getInstance.
     */
    StatisticsManager() {
    }

    /**
     * The holder class is loaded on first access, so INSTANCE is created lazily and once; the
     * synchronized modifier adds locking on top of that.
     */
    public static synchronized StatisticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final StatisticsManager INSTANCE = new StatisticsManager();
    }

    /**
     * 执行数据上传
     */
    public void flush() {
        AnalyticsBridge.init();
    }

    /**
     * 统计事件 - 事件名
     */
    public void recordEvent(String event) {
        AnalyticsBridge.sendEvent(event);
    }

    /**
     * Always reports through recordEvent; the AnalyticsAgent copy is sent only when druidPush is
     * true, with the event name untrimmed.
     */
    public void recordEventWithFlag(String event, boolean druidPush) {
        recordEvent(event);
        if (druidPush) {
            AnalyticsAgent.getInstance().recordEvent(event);
        }
    }

    /**
     * 统计事件 - 事件类型和属性值
     */
    public void recordEventWithLabel(String event, String label) {
        AnalyticsBridge.sendEventWithLabel(event, label);
    }

    public void recordEventWithLabelAndFlag(String event,
                                            String label,
                                            boolean druidPush) {

        // Empty or null event names are dropped for both destinations. The AnalyticsAgent copy is
        // trimmed while the AnalyticsBridge copy is passed as given, so " Alpha" reaches the two
        // as "Alpha" and " Alpha".
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // A null or empty label chooses the plain event path; any other label goes out with the
        // event.
        if (TextUtils.isEmpty(label)) {
            if (druidPush) {
                AnalyticsAgent.getInstance().recordEvent(event.trim());
            }
            recordEvent(event);
        } else {
            if (druidPush) {
                AnalyticsAgent.getInstance().recordEventWithLabel(event.trim(), label);
            }
            recordEventWithLabel(event, label);
        }
    }

    /**
     * 统计事件 - 事件名、属性和属性值
     */
    public void recordEventWithValue(String event, String key, String value) {
        AnalyticsBridge.sendEventWithMapValue(event, key, value);
    }

    public void recordEventWithValueAndFlag(String event, String key, String value, boolean druidPush) {
        // value decides the AnalyticsAgent form only. An empty value sends key as a label;
        // otherwise key and value are sent together. AnalyticsBridge always receives all three
        // arguments.
        if (TextUtils.isEmpty(value)) {
            if (druidPush) {
                AnalyticsAgent.getInstance().recordEventWithLabel(event.trim(), key);
            }
        } else {
            if (druidPush) {
                AnalyticsAgent.getInstance().recordEventWithValue(event.trim(), key, value);
            }
        }
        recordEventWithValue(event, key, value);
    }

    /**
     * 统计事件 - 事件名和属性组合
     */
    public void recordEventWithMap(String event, Map map) {
        AnalyticsBridge.sendEventWithParams(event, map);
    }

    /**
     * 统计属性
     */
    public void setUserProperty(String key, String value) {
        AnalyticsBridge.sendEventWithAge(key, value);
    }

    /**
     * 按 label 和 map 是否为空分别上报事件并打印日志
     */
    public void recordTimedEvent(String event,
                                 String label,
                                 String map) {
        // Only AnalyticsAgent receives these events, each followed by a log line with the same
        // arguments.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        boolean labelEmpty = TextUtils.isEmpty(label);
        boolean mapEmpty = TextUtils.isEmpty(map);
        // The branch is chosen by emptiness. With neither label nor map, only event is sent. With
        // a label only, event and label are sent. Any non-empty map, with or without a label,
        // falls to the last branch and sends all three; for example, an empty label with map "a=1"
        // passes the empty label along.
        if (labelEmpty && mapEmpty) {
            AnalyticsAgent.getInstance().recordEvent(event);
            LogHelper.logMulti(event);
        } else if (!labelEmpty && mapEmpty) {
            AnalyticsAgent.getInstance().recordEventWithLabel(event, label);
            LogHelper.logMulti(event, label);
        } else {
            AnalyticsAgent.getInstance().recordEventWithValue(event, label, map);
            LogHelper.logMulti(event, label, map);
        }
    }

    /**
     * 分key的记录接口，基本同上
     */
    public void recordKeyedEvent(String event,
                                 String key1,
                                 String key2,
                                 String label) {

        // All three of event, key1 and key2 must be non-empty, or nothing is sent or logged.
        if (TextUtils.isEmpty(event) ||
                TextUtils.isEmpty(key1) ||
                TextUtils.isEmpty(key2)) {
            return;
        }

        Map<String, String> eventMap = new HashMap<>();
        // Without a label, key1 maps to key2 in a plain map event. With one, key2 maps to label
        // and key1 is passed separately; for example, ("e","lvl","5","win") sends key1 "lvl" with
        // {5=win}.
        if (TextUtils.isEmpty(label)) {
            eventMap.put(key1, key2);
            AnalyticsAgent.getInstance().recordEventWithMap(event, eventMap);
            LogHelper.logMulti(event, key1, key2);
        } else {
            eventMap.put(key2, label);
            AnalyticsAgent.getInstance().recordKeyedEventWithMap(event, key1, eventMap);
            LogHelper.logMulti(event, key1, key2, label);
        }
    }

    public void recordIntEvent(String event,
                               String key,
                               int duration) {
        AnalyticsBridge.sendDuration(event, key, duration);
    }

    /**
     * 设置界面名称
     */
    public void setScreenName(String screenName) {
        AnalyticsBridge.beginPage(screenName);
    }

    /**
     * 记录界面
     */
    public void recordScreen(String screenName) {
        AnalyticsBridge.endPage(screenName);
    }

    /**
     * 初始化统计SDK
     */
    public void initSdk(Context context, String appId) {
        // context and appId are not forwarded; this makes the same AnalyticsBridge.init call as
        // flush.
        AnalyticsBridge.init();
    }

    public void initSdkWithKey(Context context, String appKey, String channelId) {
        AnalyticsBridge.onEventWithLabel(context, appKey, channelId);
    }

    public void initSdkWithConfig(Context context, String targetChannelId, Map<String, String> configParams) {
        AnalyticsBridge.onEventWithMap(context,targetChannelId, configParams);
    }

    public void initSdkWithConfigAndVersion(Context context, String targetChannelId, Map<String, String> configParams, int versionCode) {
        AnalyticsBridge.onEventValue(context,targetChannelId, configParams, versionCode);
    }

    /**
     * 设置渠道
     */
    public void setChannel(String channelName) {
        AnalyticsBridge.onPageStart(channelName);
    }

    /**
     * 设置游戏用户id
     */
    public void setUserId(String userId) {
        AnalyticsBridge.onProfileSignIn(userId);
    }

    /**
     * 开始计时
     *
     */
    public void recordTimedEventWithLabel(String event,
                                          String label,
                                          String value) {
        AnalyticsBridge.onEventBegin(event, label, value);
    }

    /**
     * 初始化统计SDK
     */
    public void initSdkWithIds(Context context,
                               String appId,
                               String channelId,
                               String versionName) {
        AnalyticsBridge.onEventEnd(context, appId, channelId, versionName);
    }

    /**
     * 记录事件;key-value
     */
    public void recordPairEvent(String eventId, String label) {
        AnalyticsBridge.setLanguage(eventId, label);
    }

    /**
     * 开启统计
     */
    public void startSession(Context context) {
        AnalyticsBridge.onResume(context);
    }

    /**
     * 关闭统计
     */
    public void stopSession(Context context) {
        AnalyticsBridge.onPause(context);
    }

    /**
     * 恢复统计
     */
    public void resumeSession(Context context) {
        // resumeSession makes the same onResume call as startSession.
        AnalyticsBridge.onResume(context);
    }
}
