package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.manager.NightRestManager;
import com.jalnoren.bridge.AlarmBridge;
import com.jalnoren.bridge.RestHelper;
import com.jalnoren.bridge.ScenePauseHelper;
import com.jalnoren.bridge.ShutdownHelper;
import com.jalnoren.bridge.TimerHelper;
import com.jalnoren.bridge.VerifyBridge;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.shutdown.activity.ShutdownActivity;
import com.jalnoren.util.SpUtils;
import com.ralbetec.jalnoren.PluginActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Play time, rest, pause, exit screen, parental gate and hints, through their bridges as Lua calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class RestAndExitTest {
    private ActivityController<PluginActivity> main;

    @Before
    public void setUp() {
        Cocos2dxLuaJavaBridge.LOG.clear();
        // the parent's settings: no night rest unless a test sets it; one minute of play
        SpUtils.putString("PC_NightRest", "0");
        SpUtils.putString("PC_Daily_UseTime", "1");
        SpUtils.putString("PC_Daily_RestTime", "2");
        TimerHelper.resetRestUseTime();
        // the plugins live as long as the process: the timer of an earlier test's start stops
        TimerHelper.stopTime();
    }

    private PluginActivity start() {
        main = Robolectric.buildActivity(PluginActivity.class).setup();
        return main.get();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Intent nextStarted() {
        return shadowOf(App.get()).getNextStartedActivity();
    }

    @Test
    public void playTimeLimitLeadsToRestAndANewPeriod() {
        start();
        assertEquals(60, TimerHelper.getResidualRestTime());
        idle(30);
        assertEquals(30, TimerHelper.getResidualRestTime());
        assertEquals("1", TimerHelper.getTimeTip());
        idle(31);
        Intent rest = nextStarted();
        assertEquals(RestActivity.class.getName(), rest.getComponent().getClassName());

        ActivityController<RestActivity> screen = Robolectric.buildActivity(RestActivity.class, rest).setup();
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("REST_CALLBACK(INTO_REST|timer)"));
        screen.get().onBackPressed();
        assertFalse(screen.get().isFinishing());
        idle(120);
        assertTrue(screen.get().isFinishing());
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("REST_CALLBACK(OUT_REST|timer)"));
        assertEquals(60, TimerHelper.getResidualRestTime());

        TimerHelper.tenSecondsIntoRest();
        idle(10);
        assertEquals(RestActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nightRestShowsOnResumeAndTimerStopsOnPause() {
        SpUtils.putString("PC_NightRest", "1");
        // a sleep time after midnight: the rest lasts from it to the wake time only
        int hour = java.time.LocalTime.now().getHour();
        SpUtils.putString("PC_SleepTime", hour < 21 ? (hour + 2) + ":00" : "01:00");
        SpUtils.putString("PC_WakeTime", hour < 21 ? (hour + 3) + ":00" : "02:00");
        assertFalse(NightRestManager.getInstance().isNightRestEnabled());
        SpUtils.putString("PC_SleepTime", "00:00");
        SpUtils.putString("PC_WakeTime", "23:59:59");
        start();
        Intent rest = nextStarted();
        assertEquals(RestActivity.class.getName(), rest.getComponent().getClassName());
        RestActivity screen = Robolectric.buildActivity(RestActivity.class, rest).setup().get();
        TextView tip = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(App.get().getString(com.jalnoren.R.string.rest_night), tip.getText().toString());

        // the parent turns night rest off: the rest screen closes
        SpUtils.putString("PC_NightRest", "0");
        idle(1);
        assertTrue(screen.isFinishing());

        main.pause();
        int left = TimerHelper.getResidualRestTime();
        idle(20);
        assertEquals(left, TimerHelper.getResidualRestTime());
    }

    @Test
    public void restHelperOpensTheRestScreen() {
        start();
        RestHelper.showRest();
        assertEquals("rest", nextStarted().getStringExtra("source"));
        RestHelper.showDialogAct("parent_center", true);
        assertEquals("parent_center", nextStarted().getStringExtra("source"));
    }

    @Test
    public void pauseSceneCoversTheGameUntilTapped() {
        PluginActivity activity = start();
        ScenePauseHelper.pauseScene();
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("SCENE_PAUSE_CALLBACK(SCENE|PAUSE)"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View cover = content.getChildAt(content.getChildCount() - 1);
        cover.performClick();
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("SCENE_PAUSE_CALLBACK(SCENE|RESUME)"));
        assertEquals(1, content.getChildCount());
    }

    private Button button(ShutdownActivity screen, int text) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(1);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(screen.getString(text))) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button");
    }

    @Test
    public void exitScreenReportsStayingAndLeaving() {
        PluginActivity activity = start();
        ShutdownHelper.showExitGameDialog();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        ShutdownActivity screen = Robolectric.buildActivity(ShutdownActivity.class, exit).setup().get();
        button(screen, com.jalnoren.R.string.shutdown_stay).performClick();
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("SHUTDOWN_CALLBACK(EXIT_GAME|0)"));
        assertTrue(screen.isFinishing());
        assertFalse(activity.isFinishing());

        screen = Robolectric.buildActivity(ShutdownActivity.class, exit).setup().get();
        button(screen, com.jalnoren.R.string.shutdown_exit).performClick();
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("SHUTDOWN_CALLBACK(EXIT_GAME|1)"));
        assertTrue(activity.isFinishing());
    }

    private void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void parentalGatePassesTheRightAnswer() {
        start();
        VerifyBridge.showFixedVerify(3, 4, false, "pay");
        assertEquals("3 + 4 = ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer("7");
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("VERIFY_CALLBACK(pay|1)"));
    }

    @Test
    public void parentalGateFailsAWrongAnswer() {
        start();
        VerifyBridge.showVerify(1, 9, "settings");
        String[] question = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split(" ");
        answer(String.valueOf(Integer.parseInt(question[0]) + Integer.parseInt(question[2]) + 1));
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("VERIFY_CALLBACK(settings|0)"));
    }

    @Test
    public void alarmShowsItsHint() {
        start();
        AlarmBridge.showHint("该刷牙了");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该刷牙了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void huaweiDrmCheckKeepsTheGameHiddenWhenRefused() {
        App.get().metaData.putBoolean("IS_HUAWEI_DRM", true);
        PluginActivity activity = start();
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
