package com.jalnoren.plugin.um;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.AnalyticsApi;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计：事件经 BBUmengAnalytics 发送，其余直接交给友盟SDK
 */
public class PluginUm extends LifecycleListener implements AnalyticsApi {

    @Override
    public void init() {
        BBUmengAnalytics.get().init();
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void beginPage(String pageName) {
        BBUmengAnalytics.get().beginPage(pageName);
    }

    @Override
    public void endPage(String pageName) {
        BBUmengAnalytics.get().endPage(pageName);
    }

    @Override
    public void onEvent(Context context, String eventID) {
        MobclickAgent.onEvent(context, eventID);
    }

    @Override
    public void onEvent(Context context, String eventID, String eventLabel) {
        MobclickAgent.onEvent(context, eventID, eventLabel);
    }

    @Override
    public void onEvent(Context context, String eventID, Map<String, String> eventMap) {
        MobclickAgent.onEvent(context, eventID, eventMap);
    }

    @Override
    public void onEventValue(Context context, String eventID, Map<String, String> eventMap, int acc) {
        MobclickAgent.onEventValue(context, eventID, eventMap, acc);
    }

    /**
     * 计时事件开始：事件名、属性值、类型
     */
    @Override
    public void onEventBegin(String key, String value, String newType) {
        MobclickAgent.onKVEventBegin(App.get(), key, map(value, newType), key);
    }

    @Override
    public void onEventEnd(Context context, String key, String value, String newType) {
        MobclickAgent.onKVEventEnd(context, key, key);
    }

    private Map<String, String> map(String value, String type) {
        Map<String, String> map = new HashMap<>();
        map.put(type == null ? "value" : type, value);
        return map;
    }

    @Override
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void sendEvent(String id) {
        BBUmengAnalytics.get().sendEvent(id);
    }

    @Override
    public void sendEvent(String id, String label) {
        BBUmengAnalytics.get().sendEvent(id, label);
    }

    @Override
    public void sendEvent(String id, Map<String, String> parmap) {
        BBUmengAnalytics.get().sendEvent(id, parmap);
    }

    @Override
    public void sendEventWithAge(String eventId, String age) {
        BBUmengAnalytics.get().sendEventWithAge(eventId, age);
    }

    @Override
    public void sendEventWithMap(String id, String key, String value) {
        BBUmengAnalytics.get().sendEventWithMap(id, key, value);
    }

    @Override
    public void sendDuration(String id, String key, int value) {
        BBUmengAnalytics.get().sendDuration(id, key, value);
    }

    @Override
    public void ugSetPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void ugBuy(String item, int amount, float price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void ugUse(String item, int amount, float price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void ugBonus(float coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void ugBonus(String item, int amount, float price, int trigger) {
        UMGameAgent.bonus(item, amount, price, trigger);
    }

    @Override
    public void ugOnProfileSignIn(String playerID) {
        UMGameAgent.onProfileSignIn(playerID);
    }

    @Override
    public void ugFinishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void ugFailLevel(String level) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void ugStartLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    /**
     * 语言事件：事件名与语言
     */
    @Override
    public void um4Lang(String id, String lang) {
        BBUmengAnalytics.get().sendEvent(id, lang);
    }
}
