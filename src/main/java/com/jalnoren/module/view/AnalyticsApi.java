package com.jalnoren.module.view;

import android.content.Context;

import java.util.Map;

/**
 * 统计分析接口
 */
public interface AnalyticsApi {

    /**
     * 初始化
     */
    void init();

    /**
     * 暂停
     */
    void onPause(Context context);

    /**
     * 恢复
     */
    void onResume(Context context);

    /**
     * 进入页面
     */
    void beginPage(String pageName);

    /**
     * 离开页面
     */
    void endPage(String pageName);

    /**
     * 发送事件
     */
    void onEvent(Context context, String eventID);

    /**
     * 发送事件
     */
    void onEvent(Context context, String eventID, String eventLabel);

    /**
     * 发送事件
     */
    void onEvent(Context context, String eventID, Map<String, String> eventMap);

    /**
     * 发送带数值的事件
     */
    void onEventValue(Context context, String eventID,
                 Map<String, String> eventMap, int acc);

    /**
     * 事件开始
     */
    void onEventBegin(String key, String value, String newType);

    /**
     * 事件结束
     */
    void onEventEnd(Context context, String key, String value, String newType);

    /**
     * 进程结束时调用
     */
    void onKillProcess(Context context);

    /**
     * 页面开始
     */
    void onPageStart(String pageName);

    /**
     * 页面结束
     */
    void onPageEnd(String pageName);

    /**
     * 发送事件
     */
    void sendEvent(String id);

    /**
     * 发送事件
     */
    void sendEvent(String id, String label);

    /**
     * 发送事件
     */
    void sendEvent(String id, Map<String, String> parmap);

    /**
     * 发送带年龄的事件
     */
    void sendEventWithAge(String eventId, String age);

    /**
     * 发送带键值的事件
     */
    void sendEventWithMap(String id, String key, String value);

    /**
     * 记录事件持续的时长
     */
    void sendDuration(String id, String key, int value);

    /**
     * 设置玩家等级
     */
    void ugSetPlayerLevel(int level);

    /**
     * 购买
     */
    void ugBuy(String item, int amount, float price);

    /**
     * 使用
     */
    void ugUse(String item, int amount, float price);

    /**
     * 奖励
     */
    void ugBonus(float coin, int trigger);

    /**
     * 奖励
     */
    void ugBonus(String item, int amount, float price, int trigger);

    /**
     * 玩家登录
     */
    void ugOnProfileSignIn(String playerID);

    /**
     * 完成关卡
     */
    void ugFinishLevel(String level);

    /**
     * 关卡失败
     */
    void ugFailLevel(String level);

    /**
     * 开始关卡
     */
    void ugStartLevel(String level);

    /**
     * 发送语言相关统计
     */
    void um4Lang(String id, String lang);
}
