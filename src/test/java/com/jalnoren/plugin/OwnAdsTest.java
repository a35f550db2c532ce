package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.promote.PromoteManager;
import com.jalnoren.plugin.babybusad.provider.AdListLoader;
import com.jalnoren.app.AppConfig;
import com.jalnoren.util.download.ApkInstaller;
import com.jalnoren.manager.AdDispatcher;
import com.jalnoren.manager.AdDownloader;
import com.jalnoren.manager.BannerManager;
import com.jalnoren.plugin.webview.activity.WebADActivity;
import com.jalnoren.util.MarketUtils;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bridge.GoogleAdBridge;
import com.jalnoren.bridge.JalnorenAdBridge;
import com.jalnoren.util.SpUtils;
import com.ralbetec.jalnoren.PluginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/**
 * The app's own ads through JalnorenAdBridge as Lua calls it, against the backend replacement: the exit-screen
 * placement ("2") is fetched, its picture downloaded, and handed out within its show cap and blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // an earlier test's ad list request (fetch, zip download, unzip) ends before the server is reset: while it
        // runs, the exit-ad loader ignores new requests
        Wait.forRequests();
        AdListLoader exitLoader = PromoteManager.getInstance().getLoader("2");
        java.lang.reflect.Field started = AdListLoader.class.getDeclaredField("requestStarted");
        started.setAccessible(true);
        Wait.until(() -> !started.getBoolean(exitLoader));
        Backend.reset();
        App.useKeyChain = false;
        // ad media download on Wi-Fi only
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(PluginActivity.class).setup();
        // the start runs it once a process, after the token; Lua starts it too
        Wait.until(() -> !SpUtils.getString("enToken20169", "").isEmpty());
        JalnorenAdBridge.startUp();
        Wait.until(() -> !JalnorenAdBridge.getAdData("2").isEmpty());
    }


    private ADMediaBean exitAd() {
        return new Gson().fromJson(JalnorenAdBridge.getAdData("2"), ADMediaBean.class);
    }

    @Test
    public void startUpFetchesTheListsAndDownloadsTheMedia() {
        assertTrue(Backend.REQUESTS.containsKey("/api.php/v4/get_promote"));
        ADMediaBean ad = exitAd();
        assertEquals("com.ralbetec.jalnoren.music", ad.getAppKey());
        assertTrue(new File(ad.getLocalImagePath()).isFile());
    }

    @Test
    public void adsSwitchedOffOrInstalledAreLeftOut() throws Exception {
        SpUtils.putString("shutdown_state", "0");
        assertEquals("", JalnorenAdBridge.getAdData("2"));
        SpUtils.putString("shutdown_state", "1");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.ralbetec.jalnoren.music";
        shadowOf(App.get().getPackageManager()).installPackage(installed);
        Wait.until(() -> JalnorenAdBridge.getAdData("2").contains("com.ralbetec.jalnoren.story"));
    }

    @Test
    public void showCapPutsTheAdOnTheBlacklist() throws Exception {
        String key = "selfad_2_3001";
        JalnorenAdBridge.writeShowTime(key, "1", "2");
        assertEquals("1", JalnorenAdBridge.getShowTime(key));
        assertFalse(JalnorenAdBridge.getAdData("2").isEmpty());
        JalnorenAdBridge.writeShowTime(key, "1", "2");
        // the next list leaves the blacklisted ad out
        JalnorenAdBridge.requestAdList("2");
        Wait.until(() -> JalnorenAdBridge.getAdData("2").contains("com.ralbetec.jalnoren.story"));
    }

    @Test
    public void localAndDefaultDataAreUsedWithoutTheServer() throws Exception {
        Backend.CONFIG.put("down", true);
        // the debug build dispatches the local data of every placement
        SpUtils.putString("selfad_2_0", "");
        App.get().debug = true;
        AdDispatcher.getInstance().dispatchAd();
        App.get().debug = false;
        assertEquals("com.ralbetec.jalnoren.music", exitAd().getAppKey());
        assertTrue(JalnorenAdBridge.getDefaultData("2").contains("com.ralbetec.jalnoren.music"));
        assertEquals(JalnorenAdBridge.getAdData("2"), GoogleAdBridge.getAdData("2"));
    }

    @Test
    public void tappingAnAdOpensItsStorePage() {
        JalnorenAdBridge.addAdWebView(JalnorenAdBridge.getAdData("2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.ralbetec.jalnoren.music", shadowOf(App.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheChannelsStoreTheGeneralStoreOpens() {
        // the channel's store (Baidu) is missing; a store that takes market links is there
        PackageInfo store = new PackageInfo();
        store.packageName = "com.store.any";
        shadowOf(App.get().getPackageManager()).installPackage(store);
        ComponentName page = new ComponentName("com.store.any", "com.store.any.Details");
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(page);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(page, filter);
        shadowOf(App.get()).checkActivities(true);
        MarketUtils.downloadApk("com.ralbetec.jalnoren.story", "http://pic.kidsapp.example/apk/story.apk", "2|selfad|故事");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.ralbetec.jalnoren.story", opened.getDataString());
        assertEquals(null, opened.getPackage());
    }

    @Test
    public void anAdPageOpensInTheAppOrTheSystemBrowser() {
        JalnorenAdBridge.openAdWebView("1", "http://www.kidsapp.example/ad/901", "901", "0");
        Intent page = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(WebADActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.kidsapp.example/ad/901", page.getStringExtra("url"));
        JalnorenAdBridge.openAdWebView("1", "http://www.kidsapp.example/ad/901", "901", "1");
        assertEquals("http://www.kidsapp.example/ad/901", shadowOf(App.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void theOwnBannerIsShownFromItsList() throws Exception {
        Wait.until(() -> !JalnorenAdBridge.getAdData("17").isEmpty());
        BannerManager.addBanner(1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = App.get().getCurrentActivity().findViewById(android.R.id.content);
        assertEquals(1, ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildCount());
        BannerManager.removeAllBanner();
    }

    @Test
    public void anAdAppIsInstalledAndRecorded() throws Exception {
        // downloads need the server's download switch and the channel's app store on the device; Android 10 and
        // later refuse the system download into the app's folder, so the app's store page opens instead
        SpUtils.putString("download_state", "2");
        PackageInfo store = new PackageInfo();
        store.packageName = "com.baidu.appsearch";
        shadowOf(App.get().getPackageManager()).installPackage(store);
        MarketUtils.downloadApk("com.ralbetec.jalnoren.story", "http://pic.kidsapp.example/apk/story.apk", "2|selfad|故事");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(App.get()).getNextStartedActivity().getDataString().contains("com.ralbetec.jalnoren.story"));

        // an APK in the app's folder is installed, and the package-added broadcast records it
        File apk = new File(AppConfig.Paths.apkDir, "com.ralbetec.jalnoren.story.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        AdDownloader.getInstance().queueInstall("com.ralbetec.jalnoren.story", "2|selfad|故事");
        Intent install = shadowOf(App.get().getCurrentActivity()).getNextStartedActivityForResult().intent;
        assertEquals("application/vnd.android.package-archive", install.getType());

        PackageInfo story = new PackageInfo();
        story.packageName = "com.ralbetec.jalnoren.story";
        shadowOf(App.get().getPackageManager()).installPackage(story);
        App.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ralbetec.jalnoren.story")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ApkInstaller.getInstance().getInstalledPackages().contains("com.ralbetec.jalnoren.story"));
        assertTrue(AnalyticsAgent.EVENTS.contains("9be9e6d3-cd91-431e-8891-3554cd7d0d7a|com.ralbetec.jalnoren.story|完成安装"));
        assertFalse(apk.exists());
    }
}
