package com.jalnoren.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.widget.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/**
 * The older generation's screens: the no-network notice, the loading dialog, the parents' screen layout.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void noWifiNoticeSpeaksInTheDevicesLanguageAndClosesWhenTheSoundEnds() {
        Locale.setDefault(Locale.TAIWAN);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<BBNoWifiActivity> screen = Robolectric.buildActivity(BBNoWifiActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wifi未連接，請檢查網絡設置", ShadowToast.getTextOfLatestToast());
        screen.get().onBackPressed();
        assertFalse(screen.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.get().isFinishing());

        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        screen = Robolectric.buildActivity(BBNoWifiActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wifi未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        screen.pause();
        assertTrue(screen.get().isFinishing());

        // a sound that can't be played closes the notice at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        screen = Robolectric.buildActivity(BBNoWifiActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void loadingDialogShowsWithOrWithoutAMessageAndDismisses() {
        LoadingDialog dialog = new LoadingDialog.Builder(Robolectric.setupActivity(android.app.Activity.class)).create();
        TextView message = dialog.findViewById(com.jalnoren.base.R.id.tv);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, message.getVisibility());
        dialog.dismiss();
        dialog.showWithMsg("loading");
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("loading", message.getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());

        // the parents' screens base (BBParentActivity) finds these in its layout
        View parent = View.inflate(RuntimeEnvironment.getApplication(), com.jalnoren.pluginbase.R.layout.act_bb_parent, null);
        for (int id : new int[]{com.jalnoren.pluginbase.R.id.iv_back, com.jalnoren.pluginbase.R.id.tv_title, com.jalnoren.pluginbase.R.id.fl_title_right, com.jalnoren.pluginbase.R.id.fl_content, com.jalnoren.pluginbase.R.id.v_shadow}) {
            assertNotNull(parent.findViewById(id));
        }
    }
}
