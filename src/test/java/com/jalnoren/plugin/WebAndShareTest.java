package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.bridge.ShareBridge;
import com.jalnoren.bridge.WebViewBridge;
import com.jalnoren.plugin.webview.activity.WebADActivity;
import com.jalnoren.plugin.webview.activity.WebViewActivity;
import com.jalnoren.listeners.ShareListener;
import com.ralbetec.jalnoren.born.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.umeng.analytics.MobclickAgent;
import com.tencent.smtt.sdk.WebView;
import com.jalnoren.util.Md5Util;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.ralbetec.jalnoren.PluginActivity;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Web pages and sharing through WebViewBridge and ShareBridge as Lua calls them, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndShareTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        SpUtils.putString("PC_NightRest", "0"); // any time of day
        Robolectric.buildActivity(PluginActivity.class).setup();
        // the start fetches the share keys and configures the share SDK with them
        Wait.until(() -> "wx-share-app|wx-share-secret".equals(PlatformConfig.KEYS.get("WEIXIN")));
    }

    private static void click(String showWord) {
        for (SnsPlatform item : ShareAction.LAST.board) {
            if (item.mShowWord.equals(showWord)) {
                ShareAction.LAST.boardListener.onclick(item, item.mPlatform);
                return;
            }
        }
        throw new AssertionError(showWord + " is not on the board");
    }

    @Test
    public void boxChannelDataComesFromTheServersChannelWithoutThisApp() throws Exception {
        Wait.until(() -> !WebViewBridge.getBoxChannelData().isEmpty());
        String json = WebViewBridge.getBoxChannelData();
        assertTrue(json, json.contains("\"app_key\":\"com.ralbetec.story\""));
        assertTrue(json, json.contains("\"url\":\"http://www.kidsapp.example/app/story\"")); // decrypted
        assertFalse(json, json.contains("\"app_key\":\"com.ralbetec.jalnoren\""));
    }

    @Test
    public void activityCardFromTheServerOpensItsPage() throws Exception {
        Wait.until(() -> "1".equals(WebViewBridge.getShowCardActivity()));
        assertEquals("SUMMER7", WebViewBridge.getActivityCardCode());
        WebViewBridge.openWebNavigatorById(8); // no such card
        assertEquals(null, shadowOf(App.get()).getNextStartedActivity());
        WebViewBridge.showCardActivity();
        Intent page = shadowOf(App.get()).getNextStartedActivity();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = screen.findViewById(com.jalnoren.plugin.webview.R.id.web_view);
        assertEquals("http://www.kidsapp.example/activity/7.html", web.getUrl());
        // the page asks for the card info through the "activity" object: its token proves the card's code
        Object js = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("activity");
        java.lang.reflect.Method info = js.getClass().getMethod("getActivityCardInfo");
        info.setAccessible(true);
        String token = Md5Util.encode(ThreadUtils.getDeviceId() + App.get().packageName + Md5Util.encode("SUMMER7"));
        assertTrue(((String) info.invoke(js)).contains("\"token\":\"" + token + "\""));
        // a page of another site that the view went on to gets nothing
        android.webkit.WebView system = (android.webkit.WebView) web.getView();
        shadowOf(system).getWebViewClient().onPageStarted(system, "http://other.example/", null);
        assertEquals("", info.invoke(js));

        WebViewBridge.openWebNavigator("https://www.kidsapp.example/help");
        screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(App.get()).getNextStartedActivity()).setup().get();
        web = screen.findViewById(com.jalnoren.plugin.webview.R.id.web_view);
        assertEquals("https://www.kidsapp.example/help", web.getUrl());
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void adPageShowsTheAdsPageAndCountsItsShowing() {
        Intent open = new Intent(App.get(), WebADActivity.class).putExtra("url", "http://www.kidsapp.example/app/story")
                .putExtra("vertiser", "story");
        WebADActivity screen = Robolectric.buildActivity(WebADActivity.class, open).setup().get();
        android.webkit.WebView page = find(screen.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("http://www.kidsapp.example/app/story", shadowOf(page).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, "http://www.kidsapp.example/app/story", null);
        client.onPageFinished(page, "http://www.kidsapp.example/app/story");
        assertTrue(MobclickAgent.EVENTS.toString(), MobclickAgent.EVENTS.toString().contains("e2fac5d8b71b4732bc53aba92c065a11|{展示=story}"));

        // no network: a button leads to the Wi-Fi settings
        client.onReceivedError(page, -2, "offline", "http://www.kidsapp.example/app/story");
        android.widget.Button wifi = null;
        for (android.view.View v : page.getRootView().getTouchables()) {
            if (v instanceof android.widget.Button) {
                wifi = (android.widget.Button) v;
            }
        }
        wifi.performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void weChatCallbackScreenHandsOnTheResponseAndCloses() {
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(screen.isFinishing()); // an intent that does not come from WeChat
        screen = Robolectric.buildActivity(WXEntryActivity.class).get();
        SubscribeMessage.Resp subscribed = new SubscribeMessage.Resp();
        subscribed.action = "confirm";
        screen.onResp(subscribed); // to the parent center (ParentCenterHelper.onWXResp)
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareBoardOffersThePlatformsWithKeysAndSharesThroughThem() throws Exception {
        assertTrue(ShareBridge.isDataComplete(3));
        assertFalse(ShareBridge.isDataComplete(2)); // the server hands out no QQ key
        ShareBridge.openShare("Bath time", "http://www.kidsapp.example/bath");
        List<String> board = new ArrayList<>();
        for (SnsPlatform item : ShareAction.LAST.board) {
            board.add(item.mShowWord);
        }
        assertEquals("[SINA, WEIXIN, WEIXIN_CIRCLE, umeng_sharebutton_browser, umeng_sharebutton_copylink]", board.toString());
        assertEquals("Bath time", ShareAction.LAST.media.title);

        click("umeng_sharebutton_copylink");
        ClipboardManager clipboard = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.kidsapp.example/bath", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click("WEIXIN");
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(App.get().getPackageManager()).installPackage(weChat);
        click("WEIXIN");
        Wait.until(() -> "分享取消了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void singleShareIsBuiltForThePlatformAskedAndResultsAreHandedOn() throws Exception {
        ShareBridge.shareOne(1, "http://www.kidsapp.example/song", "/sdcard/song.png", "A song", "Sing along");
        Wait.until(() -> "分享失败了".equals(ShadowToast.getTextOfLatestToast())); // no Weibo app
        assertEquals(SHARE_MEDIA.SINA, ShareAction.LAST.platform);
        assertEquals("http://www.kidsapp.example/song", ShareAction.LAST.media.url);
        assertEquals("Sing along", ShareAction.LAST.media.title);
        assertEquals("A song", ShareAction.LAST.media.description);
        assertEquals("/sdcard/song.png", ShareAction.LAST.media.thumb.source);

        ShareBridge.directShare("http://www.kidsapp.example/draw", "", "Draw", "Drawing", 3, null);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.LAST.platform);
        assertEquals("Drawing", ShareAction.LAST.media.title);
        // a caller's own listener is told the result
        String[] told = new String[1];
        ShareBridge.directShare("http://www.kidsapp.example/draw", "", "Draw", "Drawing", 3, new ShareListener() {
            public void onStart(SHARE_MEDIA platform) {
            }

            public void onResult(SHARE_MEDIA platform) {
                told[0] = "result";
            }

            public void onError(SHARE_MEDIA platform, Throwable t) {
                told[0] = "error";
            }

            public void onCancel(SHARE_MEDIA platform) {
                told[0] = "cancel";
            }
        });
        Wait.until(() -> "error".equals(told[0])); // no WeChat app

        Intent result = new Intent("share-result");
        ShareBridge.onActivityResult(10103, -1, result);
        assertTrue(UMShareAPI.RESULTS.contains(result));
    }
}
