package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.bridge.DownloadBridge;
import com.jalnoren.bridge.UpdateBridge;
import com.jalnoren.util.SpUtils;
import com.ralbetec.jalnoren.PluginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/**
 * Resource and APK downloads through DownloadBridge as Lua calls it, from the backend replacement; the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private PluginActivity activity;
    private File dir;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        SpUtils.putString("PC_NightRest", "0"); // any time of day
        activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        dir = new File(App.get().getFilesDir(), "game/bath");
    }

    @Test
    public void resourcePackIsDownloadedAndUnpacked() throws Exception {
        DownloadBridge.downloadFromServer("http://pic.kidsapp.example/res/resource.zip", dir.getPath(), ".zip");
        // 100 is read once the file is in place
        Wait.until(() -> "100".equals(SpUtils.getString("progress", "")));
        assertTrue(new File(dir, "resource.zip").isFile());

        DownloadBridge.unZipFile(dir.getPath());
        assertEquals("1", SpUtils.getString("unzip_Status", ""));
        assertEquals("{\"scene\":\"bath\"}", new String(Files.readAllBytes(new File(dir, "resource/scene/bath.json").toPath()), "UTF-8"));
        assertFalse(new File(dir, "resource.zip").exists());
    }

    @Test
    public void brokenArchiveReportsFailure() throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "resource.zip").toPath(), "not a zip".getBytes("UTF-8"));
        DownloadBridge.unZipFile(dir.getPath());
        assertEquals("0", SpUtils.getString("unzip_Status", ""));
    }

    @Test
    public void pausedDownloadStops() throws Exception {
        DownloadBridge.downloadFromServer("http://pic.kidsapp.example/slow/res/resource.zip", dir.getPath(), ".zip");
        DownloadBridge.pauseDownload();
        Wait.until(() -> "-1".equals(SpUtils.getString("progress", "")));
        assertFalse(new File(dir, "resource.zip").exists());
    }

    @Test
    public void introductionApkIsDownloadedAndInstalled() throws Exception {
        DownloadBridge.downloadApkForIntroduction("http://pic.kidsapp.example/apk/story.apk", dir.getPath(), "com.ralbetec.jalnoren.story", true);
        Intent[] install = new Intent[1];
        Wait.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        install[0] = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(dir, "com.ralbetec.jalnoren.story.apk").isFile());
    }

    @Test
    public void updateCheckAsksTheStore() {
        Boolean[] hasUpdate = new Boolean[1];
        UpdateBridge.checkUpdateWithListener(null, 0, found -> hasUpdate[0] = found);
        assertEquals(false, hasUpdate[0]);
    }
}
