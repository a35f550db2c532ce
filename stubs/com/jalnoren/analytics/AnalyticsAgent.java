/*
 * Stand-in for the maker's in-house analytics SDK (not served by any registry).
 * It sends nothing: each event is kept in memory, in EVENTS, as "event|label|value".
 */
package com.jalnoren.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AnalyticsAgent {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String event) {
        EVENTS.add(event);
    }

    public void recordEventWithLabel(String event, String label) {
        EVENTS.add(event + "|" + label);
    }

    public void recordEventWithValue(String event, String key, Object value) {
        EVENTS.add(event + "|" + key + "|" + value);
    }

    public void recordEventWithMap(String event, Map map) {
        EVENTS.add(event + "|" + map);
    }

    public void recordKeyedEventWithMap(String event, String key, Map map) {
        EVENTS.add(event + "|" + key + "|" + map);
    }

    /** a user property (custom segment) */
    public void setCS(String key, String value) {
        EVENTS.add("cs|" + key + "|" + value);
    }

    public void startEvent(String event) {
        EVENTS.add(event + "|start");
    }

    public void endEvent(String event) {
        EVENTS.add(event + "|end");
    }

    public void onStart() {
        EVENTS.add("onStart");
    }

    public void onExit() {
        EVENTS.add("onExit");
    }
}
