package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.SDKKeyInfoBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.util.ServiceRegistry;
import com.jalnoren.bridge.AppodealBridge;
import com.jalnoren.bridge.BaiduMobAdsBridge;
import com.jalnoren.bridge.ChartboostBridge;
import com.jalnoren.bridge.CustomBannerBridge;
import com.jalnoren.bridge.IronSourceBridge;
import com.jalnoren.bridge.NativeBannerBridge;
import com.jalnoren.bridge.OppoAdHelper;
import com.jalnoren.bridge.QihooAdHelper;
import com.jalnoren.bridge.SdkStarter;
import com.jalnoren.bridge.SkydexAdHelper;
import com.jalnoren.manager.AppUsageTracker;
import com.jalnoren.Wait;
import com.jalnoren.bridge.PayHelper;
import com.jalnoren.manager.BannerManager;
import com.jalnoren.plugin.pay.PluginPay;
import com.jalnoren.util.SpUtils;
import com.ralbetec.jalnoren.PluginActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Banners and third-party ad services through their bridges as Lua calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class BannersTest {
    private ActivityController<PluginActivity> controller;
    private PluginActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(PluginActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void customBannerIsShownOnTheGameAndRemoved() {
        assertTrue(CustomBannerBridge.addBanner(1));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, banner.getChildCount());
        CustomBannerBridge.removeBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void thirdPartyServicesAnswerNoAd() {
        assertFalse(SdkStarter.addBanner(1));
        assertFalse(NativeBannerBridge.addBanner(1));
        assertFalse(OppoAdHelper.addBanner(1));
        assertFalse(QihooAdHelper.addBanner(1));
        assertFalse(SkydexAdHelper.addBanner(1));
        SdkStarter.removeBanner();
        // Baidu asks its SDK only with the keys the manifest holds, and adds nothing when it has no ad
        assertFalse(BaiduMobAdsBridge.addBanner(1));
        App.get().metaData.putString("A37", "x1001");
        App.get().metaData.putString("A36", "x2002");
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        assertFalse(BaiduMobAdsBridge.addBanner(1));
        assertEquals(views, content.getChildCount());
        assertFalse(SdkStarter.isRewardAdReady());
        assertFalse(ChartboostBridge.isAdReady());
        // Toutiao, a banner source of the ad mediation, asks its SDK and reports the missing ad
        List<String> calls = new ArrayList<>();
        IBannerCallback callback = (IBannerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IBannerCallback.class}, (proxy, method, args) -> calls.add(method.getName()));
        App.get().metaData.putString("A54", "x3003");
        App.get().metaData.putString("A55_4", "x4004");
        IBanner toutiao = ServiceRegistry.instance.get("ToutiaoAd");
        toutiao.createBannerView(new SDKKeyInfoBean("15", "5"), callback);
        assertEquals(Arrays.asList("onRequest", "onError"), calls);
        // each Baidu splash shown reports its missing ad, the second one too
        calls.clear();
        IShowOpenScreenCallback splash = (IShowOpenScreenCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IShowOpenScreenCallback.class}, (proxy, method, args) -> calls.add(method.getName()));
        App.get().metaData.putString("A36_1", "x5005");
        IOpenScreen baidu = ServiceRegistry.instance.get("BaiduMobAds");
        baidu.preloadOpenScreen(new SDKKeyInfoBean("11", "1"), null);
        baidu.showOpenScreen(content, splash);
        baidu.showOpenScreen(content, splash);
        assertEquals(Arrays.asList("onRequest", "onError", "onRequest", "onError"), calls);
        // Appodeal reported its interstitial as not loaded when the plugin started
        assertFalse(AppodealBridge.isAdReady());
        assertTrue(MobclickAgent.EVENTS.contains("onEvent:4A07774D419891A40B8A89D57336AFD4"));
        assertFalse(IronSourceBridge.isIronSourceReady());
        // the startup SDK named by the server is asked, and has no ad
        SpUtils.putString("STARTUP_SDK_TYPE", "13");
        assertFalse(AppUsageTracker.getInstance().tryStartSdk());
    }

    @Test
    public void bannerManagerUsesTheServersSdkAndResumesTheBanner() {
        SpUtils.putString("BANNER_SDK_TYPE", "11");
        SpUtils.putString("thirdad_banner_state", "1");
        BannerManager.addBanner(1); // as Lua calls it
        assertTrue(App.get().bannerShowing);
        assertEquals("11", BannerManager.getInstance().getSdkType());
        App.get().needRefresh = true;
        controller.pause().resume();
        assertFalse(App.get().needRefresh);
        BannerManager.removeAllBanner();
        assertFalse(App.get().bannerShowing);
    }

    @Test
    public void noBannerIsAskedForAPaidUser() throws Exception {
        // the start stores the server's banner SDK (11); another one (12) shows whether one is asked for
        Wait.until(() -> "11".equals(SpUtils.getString("BANNER_SDK_TYPE", "")));
        SpUtils.putString("thirdad_banner_state", "1");
        SpUtils.putString("BANNER_SDK_TYPE", "12");
        PluginPay.grantForTest("2026-12-01");
        try {
            assertTrue(PayHelper.isPaid());
            BannerManager.getInstance().showBanner(1);
            assertNotEquals("12", BannerManager.getInstance().getSdkType());
        } finally {
            PayHelper.removeKeys();
        }
        assertFalse(PayHelper.isPaid());
        BannerManager.getInstance().showBanner(1);
        assertEquals("12", BannerManager.getInstance().getSdkType());
    }
}
