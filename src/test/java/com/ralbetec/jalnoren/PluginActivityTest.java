package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.app.App;
import com.jalnoren.plugin.probe.PluginProbe;
import com.jalnoren.util.ServiceRegistry;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import com.umeng.analytics.MobclickAgent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start through PluginActivity, as the manifest launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    private ActivityController<PluginActivity> controller;

    @Before
    public void setUp() {
        Cocos2dxLuaJavaBridge.LOG.clear();
        AnalyticsAgent.EVENTS.clear();
        App.get().metaData.putString("plugin_Probe", "Probe");
        PluginProbe probe = ServiceRegistry.instance.get("Probe");
        if (probe != null) {
            probe.calls.clear();
        }
        MobclickAgent.EVENTS.clear();
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private PluginActivity start() {
        controller = Robolectric.buildActivity(PluginActivity.class).setup();
        return controller.get();
    }

    private ViewGroup rootOf(PluginActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startBuildsTheRootViewAndRunsThePlugins() {
        PluginActivity activity = start();

        // the game surface sits between two frames sized by App.getLayoutInfo()
        LinearLayout root = (LinearLayout) rootOf(activity);
        App.LayoutInfo info = App.getLayoutInfo();
        assertTrue(info.getFrameWidth() > 0 || info.getFrameHeight() > 0);
        assertEquals(3, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof ImageView);
        FrameLayout game = (FrameLayout) root.getChildAt(1);
        assertTrue(game.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(info.getGameWidth(), game.getLayoutParams().width);
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("setUserDefault(BB_CHANNEL_ID," + App.get().channel + ")"));
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("postNotification(APP_ON_START)"));

        // the plugin named in the meta-data is built, registered under its name and follows the lifecycle
        PluginProbe probe = ServiceRegistry.instance.get("Probe");
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), probe.calls);
        assertSame(activity, App.get().getCurrentActivity());

        // screen and phone receivers are registered; system UI hidden; screen kept on
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent("android.intent.action.PHONE_STATE")).isEmpty());
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onPause", probe.calls.get(probe.calls.size() - 1));

        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onDestroy"), probe.calls.subList(probe.calls.size() - 3, probe.calls.size()));
    }

    @Test
    public void appStartAndStopAreNoticedOnce() {
        start();
        assertEquals(Arrays.asList("onStart"), AnalyticsAgent.EVENTS);
        controller.pause().stop();
        assertEquals(Arrays.asList("onStart", "onExit"), AnalyticsAgent.EVENTS);
    }

    @Test
    public void keyPressesReachLua() {
        PluginActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("game_global_event_handler(GLOBAL_EVENT_KEY_DOWN_23)"));
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("game_global_event_handler(GLOBAL_EVENT_KEY_UP_21)"));
    }

    @Test
    public void storagePermissionIsRequestedAndItsResultRecorded() {
        PluginActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(8453, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(8453, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        activity.onRequestPermissionsResult(8453, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertTrue(MobclickAgent.EVENTS.contains("onEvent:b90b858468b548539acc0079a9f7f269|是"));
        assertTrue(MobclickAgent.EVENTS.contains("onEvent:b90b858468b548539acc0079a9f7f269|否"));
    }

    @Test
    public void screenTimeoutModeSavesAndRestoresTheUserTimeout() {
        App.get().metaData.putBoolean("SCREEN_TIMEOUT_MODE", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_SETTINGS");
        Settings.System.putInt(App.get().getContentResolver(), "screen_off_timeout", 30000);

        start();
        assertEquals(300000, Settings.System.getInt(App.get().getContentResolver(), "screen_off_timeout", 0));
        assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        controller.pause();
        assertEquals(30000, Settings.System.getInt(App.get().getContentResolver(), "screen_off_timeout", 0));
    }

    @Test
    public void uninstallResultIsSentToLua() {
        PluginActivity activity = start();
        App.get().uninstallPackage = "com.example.removed";
        activity.onActivityResult(8402, 0, null);
        PackageInfo kept = new PackageInfo();
        kept.packageName = "com.example.kept";
        shadowOf(App.get().getPackageManager()).installPackage(kept);
        App.get().uninstallPackage = "com.example.kept";
        activity.onActivityResult(8402, 0, null);
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("UNINSTALL_CALLBACK(UNINSTALL_OK|1)"));
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("UNINSTALL_CALLBACK(UNINSTALL_OK|0)"));
    }
}
