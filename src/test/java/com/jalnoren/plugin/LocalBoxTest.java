package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bridge.BoxBridge;
import com.jalnoren.bridge.ParentCenterHelper;
import com.jalnoren.plugin.box.cache.ListCache;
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
import java.nio.file.Paths;
import java.util.Arrays;

import backend.Backend;

/**
 * The local app box through BoxBridge as Lua calls it: the icon library from the backend replacement, the apps
 * the child used (the list the maker's apps share on external storage) and the downloaded apps not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalBoxTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        App.useKeyChain = true;
        new File(AppConfig.Paths.iconDir).mkdirs();
        new File(AppConfig.Paths.apkDir).mkdirs();
        // another of the maker's apps ran before; its icon comes with the icon library
        ListCache.getInstance().putElistValue("RUN_APP_ENJOY", "[{\"appKey\":\"com.ralbetec.story\",\"time\":\"1\"}]");
        PackageInfo story = new PackageInfo();
        story.packageName = "com.ralbetec.story";
        shadowOf(App.get().getPackageManager()).installPackage(story);
        SpUtils.putString("PC_NightRest", "0"); // any time of day
        Robolectric.buildActivity(PluginActivity.class).setup();
        // the start fetches the icon library once the domains are known
        Wait.until(() -> new File(AppConfig.Paths.iconDir, "com.ralbetec.story.png").isFile());
    }

    @Test
    public void iconLibraryIsFetchedAndCached() throws Exception {
        // with a full library (100 icons) only the missing ones are fetched; one that fails holds up none after it
        for (int i = 0; i < 100; i++) {
            Files.write(new File(AppConfig.Paths.iconDir, "com.ralbetec.app" + i + ".png").toPath(), new byte[]{1});
        }
        Backend.CONFIG.put("icons", java.util.Map.of("logozip", "box/icons.zip", "iconBeen", Arrays.asList(
                java.util.Map.of("appKey", "com.ralbetec.gone", "logo", "box/com.ralbetec.gone.png", "updatetime", "1"),
                java.util.Map.of("appKey", "com.ralbetec.story", "logo", "box/com.ralbetec.story.png", "updatetime", "1"))));
        new File(AppConfig.Paths.iconDir, "com.ralbetec.story.png").delete();
        BoxBridge.requestIconLib();
        Wait.until(() -> new File(AppConfig.Paths.iconDir, "com.ralbetec.story.png").isFile());
        assertTrue(ListCache.getInstance().getIlistValue("ICON").contains("box/com.ralbetec.story.png"));
    }

    @Test
    public void boxListsUsedAndDownloadedApps() throws Exception {
        assertEquals(Arrays.asList(App.get().packageName, "com.ralbetec.story"), BoxBridge.getEnjoyDatas());
        assertEquals("", BoxBridge.getUninstallApkData());

        // a downloaded, not installed app with its icon
        Files.copy(Paths.get("target/resources.ap_"), new File(AppConfig.Paths.apkDir, "com.ralbetec.song.apk").toPath());
        Files.write(new File(AppConfig.Paths.iconDir, "com.ralbetec.song.png").toPath(), new byte[]{1});
        assertTrue(BoxBridge.getUninstallApkData().contains("\"appKey\":\"com.ralbetec.song\""));
        assertTrue(BoxBridge.isOpenLocalBox());
        // the parent center's treasure chest follows the same rule
        assertEquals("1", ParentCenterHelper.isShowTreasureChest());

        SpUtils.putString("box_state", "0");
        assertFalse(BoxBridge.isOpenLocalBox());
        assertEquals("0", ParentCenterHelper.isShowTreasureChest());
    }
}
