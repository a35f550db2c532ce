/*
 * Stand-in for Google Analytics (its SDK is not served here): events are kept in memory, in EVENTS.
 */
package com.jalnoren.plugin.googleanalytics;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.StatView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginGoogleAnalytics extends LifecycleListener implements StatView {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void recordEvent(String key) {
        EVENTS.add(key);
    }

    @Override
    public void recordEventWith(String id, String value) {
        EVENTS.add(id + "|" + value);
    }

    @Override
    public void recordEventAll(String id, String key, String value) {
        EVENTS.add(id + "|" + key + "|" + value);
    }
}
