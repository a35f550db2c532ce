package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.bridge.AnalyticsBridge;
import com.jalnoren.bridge.AnalyticsBridge2;
import com.jalnoren.bridge.JalnorenPushBridge;
import com.jalnoren.bridge.LogHelper;
import com.jalnoren.bridge.NotificationHelper;
import com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics;
import com.jalnoren.plugin.jalnorenpush.PluginJalnorenPush;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.ralbetec.jalnoren.PluginActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

/**
 * Analytics, game log, push and the welcome notification, through their bridges as Lua calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndNotificationTest {

    @Before
    public void setUp() {
        Robolectric.buildActivity(PluginActivity.class).setup();
        MobclickAgent.EVENTS.clear();
    }

    @Test
    public void gameEventsReachTheAnalyticsService() {
        AnalyticsBridge.sendEvent("level_start");
        AnalyticsBridge.sendEventWithLabel("pick_animal", "panda");
        AnalyticsBridge.sendEventWithMapValue("scene", "name", "kitchen");
        AnalyticsBridge.sendDuration("play", "bath", 30);
        AnalyticsBridge.onEventBegin("video", "song", "type");
        AnalyticsBridge.onEventEnd(App.get(), "video", "song", "type");
        AnalyticsBridge.beginPage("home");
        AnalyticsBridge.endPage("home");
        assertEquals("[onEvent:level_start, onEvent:pick_animal|panda, onEvent:scene|{name=kitchen}, "
                + "onEventValue:play|{value=bath}|30, onKVEventBegin:video|{type=song}, onKVEventEnd:video, "
                + "onPageStart:home, onPageEnd:home]", MobclickAgent.EVENTS.toString());

        AnalyticsBridge2.trackEventWithValue("share", "wechat");
        assertTrue(PluginGoogleAnalytics.EVENTS.contains("share|wechat"));
    }

    @Test
    public void gameLogGoesThroughTheLogService() {
        LogHelper.logMessage("scene loaded");
        LogHelper.logEvent("Bath", "water on", Log.WARN);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameLog")) {
            logged |= "scene loaded".equals(item.msg);
        }
        assertTrue(logged);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("Bath").get(0).type);
    }

    @Test
    public void welcomeNotificationIsFetchedShownAndItsTapHandled() throws Exception {
        Backend.start();
        NotificationHelper.createNotification();
        NotificationManager manager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Wait.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("welcome", notification.getChannelId());
        assertEquals("新的儿歌", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(MobclickAgent.EVENTS.contains("onEvent:E63102E1E029327409E148FCACF2EFA1|com.ralbetec.jalnoren.music"));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ClickService.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildIntentService(ClickService.class, tap).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobclickAgent.EVENTS.contains("onEvent:E63102E1E029327409E148FCACF2EFA1|{点击=com.ralbetec.jalnoren.music}"));
        assertNotNull(shadowOf(App.get()).getNextStartedActivity());
    }

    @Test
    public void pushCallsReachThePushService() {
        JalnorenPushBridge.scheduleNotification("A001", "cloud", "daily", "brush teeth");
        assertTrue(PluginJalnorenPush.EVENTS.contains("A001|cloud|daily|brush teeth"));
    }
}
