/*
 * Stand-in for the Umeng analytics SDK (not served by any registry). It sends nothing: each call is kept in
 * EVENTS as "method:arguments", so that a run or a test can read it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    protected static void record(String method, Object... args) {
        StringBuilder builder = new StringBuilder(method).append(':');
        for (int i = 0; i < args.length; i++) {
            builder.append(i == 0 ? "" : "|").append(args[i]);
        }
        EVENTS.add(builder.toString());
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setCheckDevice(boolean check) {
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onEvent(Context context, String id) {
        record("onEvent", id);
    }

    public static void onEvent(Context context, String id, String label) {
        record("onEvent", id, label);
    }

    public static void onEvent(Context context, String id, Map<String, String> map) {
        record("onEvent", id, map);
    }

    public static void onEventValue(Context context, String id, Map<String, String> map, int value) {
        record("onEventValue", id, map, value);
    }

    public static void onKVEventBegin(Context context, String id, Map<String, String> map, String flag) {
        record("onKVEventBegin", id, map);
    }

    public static void onKVEventEnd(Context context, String id, String flag) {
        record("onKVEventEnd", id);
    }

    public static void onPageStart(String page) {
        record("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd", page);
    }
}
