/*
 * Forwards analytics calls to whatever object the service registry holds under the "Um" key:
 * events, page timing, lifecycle hooks, and level, purchase and bonus records. Unlike the sibling
 * bridges, it does not extend the shared base class; each method repeats the lookup and casts the
 * result to AnalyticsApi itself. The lookup runs on every call, so a service registered or
 * replaced later is used without reinitialising anything here. When the registry yields null, the
 * call returns silently, and the event is dropped here rather than queued.
 */
package com.jalnoren.bridge;

import android.content.Context;

import com.jalnoren.module.view.AnalyticsApi;
import com.jalnoren.util.ServiceRegistry;

import java.util.Map;

public class AnalyticsBridge {

    /**
     * Registry key shared by every method below; changing it redirects all analytics calls at
     * once.
     */
    private static final String ANALYTICS_KEY = "Um";

    /**
     * This class does not track whether init has run, so every other method behaves the same
     * before or after it.
     */
    public static void init() {
        // The explicit cast throws ClassCastException if the object under this key is not an
        // AnalyticsApi; a null result passes the cast and is handled just below.
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.init();
    }

    public static void sendEvent(String eventId) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.sendEvent(eventId);
    }

    /**
     * Adds a single label and reaches the two-String overload of sendEvent.
     */
    public static void sendEventWithLabel(String eventId, String label) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.sendEvent(eventId, label);
    }

    /**
     * The one key and value go to sendEventWithMap as separate arguments; use sendEventWithParams
     * to send several pairs in a Map.
     */
    public static void sendEventWithMapValue(String eventId, String key, String value) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.sendEventWithMap(eventId, key, value);
    }

    /**
     * Reaches the Map overload of sendEvent; the map is passed through with no copy or check, so a
     * null or empty map reaches the service as is.
     */
    public static void sendEventWithParams(String eventId, Map<String, String> map) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.sendEvent(eventId, map);
    }

    public static void sendEventWithAge(String eventId, String age) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.sendEventWithAge(eventId, age);
    }

    /**
     * duration is an int passed through unchanged; its unit is set by the service, not here.
     */
    public static void sendDuration(String eventId, String key, int duration) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.sendDuration(eventId, key, duration);
    }

    public static void beginPage(String pageName) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.beginPage(pageName);
    }

    public static void endPage(String pageName) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.endPage(pageName);
    }

    /**
     * The Context-taking on* methods form a second event family beside the send* methods; both
     * families reach the same registered object.
     */
    public static void onEvent(Context context, String eventId) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onEvent(context, eventId);
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onEvent(context, eventId, label);
    }

    public static void onEventWithMap(Context context, String eventId, Map<String, String> map) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onEvent(context, eventId, map);
    }

    /**
     * Sends an attribute map and an int duration together in one onEventValue call.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int duration) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onEventValue(context, eventId, map, duration);
    }

    public static void onPageStart(String pageName) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onPageEnd(pageName);
    }

    /**
     * Unlike onEventEnd, this takes no Context; the eventId, key and value are forwarded in the
     * same order.
     */
    public static void onEventBegin(String eventId, String key, String value) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onEventBegin(eventId, key, value);
    }

    public static void onEventEnd(Context context, String eventId, String key, String value) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onEventEnd(context, eventId, key, value);
    }

    /**
     * Forwards language and country, in that order, to um4Lang.
     */
    public static void setLanguage(String language, String country) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.um4Lang(language, country);
    }

    /**
     * Each lifecycle hook forwards its Context unchanged to the service method of the same name.
     */
    public static void onKillProcess(Context context) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onKillProcess(context);
    }

    public static void onResume(Context context) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onResume(context);
    }

    public static void onPause(Context context) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.onPause(context);
    }

    /**
     * startLevel, finishLevel and failLevel map onto ugStartLevel, ugFinishLevel and ugFailLevel,
     * each passing one String.
     */
    public static void startLevel(String key) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugStartLevel(key);
    }

    public static void finishLevel(String key) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugFinishLevel(key);
    }

    public static void failLevel(String value) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugFailLevel(value);
    }

    /**
     * buy and use share the (item, count, price) shape and differ only in reaching ugBuy or ugUse.
     */
    public static void buy(String item, int count, float price) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugBuy(item, count, price);
    }

    public static void use(String item, int count, float price) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugUse(item, count, price);
    }

    /**
     * Two ugBonus overloads are reached: this one with a float amount and an int source,
     * bonusWithItem with an item name, count, price and source.
     */
    public static void bonus(float count, int source) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugBonus(count, source);
    }

    public static void bonusWithItem(String item, int count, float price, int source) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugBonus(item, count, price, source);
    }

    /**
     * Forwards the key to ugOnProfileSignIn unchanged.
     */
    public static void onProfileSignIn(String key) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugOnProfileSignIn(key);
    }

    /**
     * The int level is passed to ugSetPlayerLevel with no range check here.
     */
    public static void setPlayerLevel(int level) {
        AnalyticsApi analytics = (AnalyticsApi) ServiceRegistry.instance.get(ANALYTICS_KEY);
        if (analytics == null) {
            return;
        }
        analytics.ugSetPlayerLevel(level);
    }
}
