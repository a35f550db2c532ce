package com.jalnoren.plugin.probe;

import com.jalnoren.base.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin for the tests, named in the meta-data as plugin_Probe: it keeps the lifecycle calls it gets.
 */
public class PluginProbe extends LifecycleListener {
    public final List<String> calls = new ArrayList<>();

    @Override
    public void onCreate() {
        calls.add("onCreate");
    }

    @Override
    public void onStart() {
        calls.add("onStart");
    }

    @Override
    public void onResume() {
        calls.add("onResume");
    }

    @Override
    public void onPause() {
        calls.add("onPause");
    }

    @Override
    public void onStop() {
        calls.add("onStop");
    }

    @Override
    public void onDestroy() {
        calls.add("onDestroy");
    }
}
