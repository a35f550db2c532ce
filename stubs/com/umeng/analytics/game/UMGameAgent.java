/*
 * Stand-in for Umeng's game analytics (U-Game). Calls are kept with the Umeng stand-in's, in MobclickAgent.EVENTS.
 */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent extends com.umeng.analytics.MobclickAgent {
    public static void init(Context context) {
        record("ugInit");
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }

    public static void buy(String item, int amount, double price) {
        record("buy", item, amount, price);
    }

    public static void use(String item, int amount, double price) {
        record("use", item, amount, price);
    }

    public static void bonus(double coin, int trigger) {
        record("bonus", coin, trigger);
    }

    public static void bonus(String item, int amount, double price, int trigger) {
        record("bonus", item, amount, price, trigger);
    }

    public static void onProfileSignIn(String playerId) {
        record("onProfileSignIn", playerId);
    }

    public static void startLevel(String level) {
        record("startLevel", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level);
    }

    public static void failLevel(String level) {
        record("failLevel", level);
    }
}
