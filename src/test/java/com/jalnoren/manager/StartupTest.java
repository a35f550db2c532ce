package com.jalnoren.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.StreamUtils;
import com.ralbetec.jalnoren.PluginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;


import backend.Backend;

/**
 * The start-up calls of PluginActivity (token, remote config, keys, default ads) against the backend
 * replacement, and the shared key/value space that sibling apps reach through MainContentProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    // requests of an earlier test end first; what they stored is wiped, as on a fresh install
    @Before
    public void setUp() throws Exception {
        Wait.forRequests();
        App.get().getSharedPreferences("jalnoren_sp", 0).edit().clear().commit();
        Backend.reset();
        // the store that App's storage switch names: SharedPreferences unless a test says otherwise
        App.useKeyChain = false;
        KeyChain.getInstance().clearCache();
    }

    // the stored token, encrypted with the server's key, is one that the server issued
    private static boolean issued(String enToken) {
        try {
            return Backend.TOKENS.containsKey(Backend.decrypt(enToken));
        } catch (Exception e) {
            return false;
        }
    }


    @Test
    public void startObtainsAndStoresTheToken() throws Exception {
        Robolectric.buildActivity(PluginActivity.class).setup();
        Wait.until(() -> issued(SpUtils.getString("enToken20169", "")));
        assertFalse(SpUtils.getString("pubKey20169", "").contains("BEGIN"));
        // the app's own key pair, whose public key it sent, is 2048 bits
        String sent = Backend.TOKENS.get(Backend.decrypt(SpUtils.getString("enToken20169", "")));
        assertEquals(2048, ((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(java.util.Base64.getMimeDecoder().decode(sent)))).getModulus().bitLength());
    }

    @Test
    public void tokenGoesToTheKeyChainWhenThatIsTheStore() throws Exception {
        App.useKeyChain = true;
        KeyChain.getInstance().clearCache();
        Robolectric.buildActivity(PluginActivity.class).setup();
        Wait.until(() -> issued(KeyChain.getInstance().get("enToken20169")));
        assertEquals("", SpUtils.getString("enToken20169", ""));
    }

    @Test
    public void failedTokenRequestIsRetriedOnTheNextStart() throws Exception {
        Backend.CONFIG.put("down", true);
        int issuedBefore = Backend.TOKENS.size();
        Robolectric.buildActivity(PluginActivity.class).setup();
        Wait.until(() -> Backend.REQUESTS.containsKey("/api.php/v2/shakeHand") && !TokenManager.getInstance().isRequesting());
        assertEquals(issuedBefore, Backend.TOKENS.size());

        Backend.CONFIG.remove("down");
        Robolectric.buildActivity(PluginActivity.class).setup();
        Wait.until(() -> issued(SpUtils.getString("enToken20169", "")));
    }

    @Test
    public void remoteConfigIsStoredWhereItIsReadBack() throws Exception {
        Backend.CONFIG.put("domains", java.util.Collections.singletonMap("domain", "http://pic2.kidsapp.example/"));
        // a start with a token stored by an earlier one
        SpUtils.putString("pubKey20169", "stored-server-key");
        SpUtils.putString("enToken20169", "stored-token");
        Robolectric.buildActivity(PluginActivity.class).setup();
        Wait.until(() -> !SpUtils.getString("thirdad_network_state", "").isEmpty()
                && !SpUtils.getString("resource_url", "").isEmpty() && !SpUtils.getString("mv_state", "").isEmpty());
        assertEquals("http://pic2.kidsapp.example/", ApiUrls.getPicUrl());
        assertEquals("1", SpUtils.getString("youtube_state", ""));
        assertEquals("1", SpUtils.getString("ad_paster_state", ""));
        assertEquals("0", SpUtils.getString("natural_state", ""));
    }

    @Test
    public void sdkAndShareKeysAreFetchedAndKept() throws Exception {
        Robolectric.buildActivity(PluginActivity.class).setup();
        Wait.until(() -> !SpUtils.getString("A6", "").isEmpty() && KeyManager.getInstance().wxTemplateId != null);
        assertEquals("13", SpUtils.getString("STARTUP_SDK_TYPE", ""));
        assertEquals("splash-app", SpUtils.getString("A1", ""));
        assertEquals("splash-unit", SpUtils.getString("A3_1", ""));
        assertEquals("11", SpUtils.getString("BANNER_SDK_TYPE", ""));
        assertEquals("banner-app", SpUtils.getString("A4", ""));
        assertEquals("wx-share-app", KeyManager.getInstance().wxAppId);
        assertEquals("wx-template", KeyManager.getInstance().wxTemplateId);
    }

    @Test
    public void defaultAdConfigReadsTheBundledLists() {
        Robolectric.buildActivity(PluginActivity.class).setup();
        assertTrue(DefaultAdConfig.getInstance().hasWelcomeAd());
        assertEquals(1, DefaultAdConfig.getInstance().getStartUpList().size());
        assertTrue(DefaultAdConfig.getInstance().getIntroductionJson().contains("\"appKey\":\"com.ralbetec.jalnoren.music\""));
        // the file is read as it is, line breaks kept
        assertTrue(StreamUtils.readAssetFile("res/android_zh.json").startsWith("{\n  \"startUp\""));
    }

    @Test
    public void siblingAppsReadAndWriteTheSharedSpace() {
        ContentResolver resolver = App.get().getContentResolver();
        String base = "content://com.ralbetec.jalnoren.base.maincontentprovider/";
        Cursor ping = resolver.query(Uri.parse(base + "ping"), null, null, null, null);
        assertEquals("ping", ping.getColumnName(0));

        ContentValues values = new ContentValues();
        values.put("data", "{\"app-age\":\"4\"}");
        values.put("updateTime", System.currentTimeMillis() + 1000);
        resolver.insert(Uri.parse(base + "synchronized"), values);
        assertEquals("4", KeyChainProxy.get().getExtra("app-age", ""));

        KeyChainProxy.get().putExtra("app-lang", "zh");
        Cursor vote = resolver.query(Uri.parse(base + "votel"), null, null, null, null);
        assertTrue(vote.moveToFirst());
        assertEquals("com.ralbetec.jalnoren", vote.getString(0));
        assertTrue(vote.getString(2).contains("\"app-lang\":\"zh\""));

        // older data from another app is not taken
        values.put("data", "{\"app-age\":\"2\"}");
        values.put("updateTime", 1L);
        resolver.update(Uri.parse(base + "synchronizedall"), values, null, null);
        assertEquals("4", KeyChainProxy.get().getExtra("app-age", ""));
    }
}
