/*
 * Stand-in for the push service (its SDK is not served here): scheduled pushes are kept in memory, in EVENTS.
 */
package com.jalnoren.plugin.jalnorenpush;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.ReportView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginJalnorenPush extends LifecycleListener implements ReportView {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void reportEvent(String channel, String cloud, String eventType, String eventString) {
        EVENTS.add(channel + "|" + cloud + "|" + eventType + "|" + eventString);
    }
}
