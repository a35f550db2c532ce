/*
 * Creates plugins from application metadata and passes lifecycle callbacks to each of them. On the
 * first getPlugins call, each metadata key starting with "plugin_" supplies a name. The name
 * becomes a class name under the plugin package, and the new instance is stored under that name
 * and registered with ServiceRegistry. Every dispatch method and hasPlugin go through getPlugins,
 * so the first such call triggers loading. Resume and pause share one state field, so repeated
 * calls in a row reach the plugins only once; the other callbacks fire on every call.
 */
package com.jalnoren.manager;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.util.ReflectUtils;
import com.jalnoren.util.ServiceRegistry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 插件管理
 */
public class PluginManager {
    /**
     * Maps a plugin name to its instance; null until the first getPlugins call, and plugins that
     * failed to load are left out.
     */
    private Map<String, LifecycleListener> plugins;
    /**
     * Starts at -1, matching neither constant, so the first resume or pause always dispatches.
     */
    private int state = -1;
    private static final int STATE_RESUMED = 1;
    private static final int STATE_PAUSED = 2;

    private static class InstanceHolder {
        private static final PluginManager INSTANCE = new PluginManager();
    }

    public static PluginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PluginManager() {
    }

    public Map<String, LifecycleListener> getPlugins() {
        if (plugins == null) {
            plugins = new HashMap<>();
            // metaData must be non-null, since keySet is called on it directly.
            Set<String> keys = App.get().metaData.keySet();
            String key, value;
            LifecycleListener plugin;
            for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                key = iter.next();
                // Only the prefix of the key matters; the value names the plugin, so two keys with
                // the same value end up as one entry, with the later one winning.
                if (key.startsWith("plugin_")) {
                    try {
                        value = App.get().metaData.getString(key);

                        plugin = (LifecycleListener) ReflectUtils.newInstance(
                                buildPluginClassName(value));
                        plugins.put(value, plugin);
                        ServiceRegistry.instance.register(value, plugin);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return plugins;
    }

    /**
     * For example, "Timer" becomes "com.jalnoren.plugin.timer.PluginTimer": the package part is
     * lowercased and the class part keeps its case.
     */
    private String buildPluginClassName(String pluginValue) {
        StringBuilder builder = new StringBuilder();
        builder.append("com.jalnoren.plugin.");
        builder.append(pluginValue.toLowerCase());
        builder.append(".");
        builder.append("Plugin");
        builder.append(pluginValue);
        return builder.toString();
    }

    public void dispatchKeyChainInit() {
        // Order follows the HashMap, so plugins get callbacks in no defined order.
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onKeyChainInit();
        }
    }

    public void dispatchCreate() {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onCreate();
        }
    }

    public void dispatchStart() {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onStart();
        }
    }

    public void dispatchResume() {
        // Back-to-back resumes are skipped; a pause in between lets the next resume through.
        if (state != STATE_RESUMED) {
            Collection<LifecycleListener> plugins = getPlugins().values();
            for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
                iter.next().onResume();
            }
            // State is set only after every plugin has returned, so if one throws, the next call
            // dispatches to all of them again.
            state = STATE_RESUMED;
        }
    }

    public void dispatchPause() {
        if (state != STATE_PAUSED) {
            Collection<LifecycleListener> plugins = getPlugins().values();
            for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
                iter.next().onPause();
            }
            state = STATE_PAUSED;
        }
    }

    public void dispatchStop() {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onStop();
        }
    }

    public void dispatchDestroy() {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onDestroy();
        }
    }

    public void dispatchWelcomeScene() {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onWelcomeScene();
        }
    }

    public void dispatchGameplayScene() {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onGameplayScene();
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same as above, but calls the overload of onActivityResult that also takes the activity.
     */
    public void dispatchActivityResultWithActivity(Activity act, int requestCode, int resultCode, Intent data) {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onActivityResult(act, requestCode, resultCode, data);
        }
    }

    public void dispatchRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void dispatchFinish() {
        Collection<LifecycleListener> plugins = getPlugins().values();
        for (Iterator<LifecycleListener> iter = plugins.iterator(); iter.hasNext(); ) {
            iter.next().onFinish();
        }
    }

    public boolean hasPlugin(String plugin) {
        // Looks up by the metadata value, for example "Timer" as NightRestManager uses it, and
        // loads the plugins first if needed.
        return getPlugins().containsKey(plugin);
    }
}
