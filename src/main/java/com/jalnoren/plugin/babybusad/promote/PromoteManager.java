/*
 * Fetches promotion ad data from the server and hands each returned entry to the provider object
 * for its ad type. A single lazily created instance gathers app identity (package, platform,
 * channel, version, age) at construction, and fetchPromote sends it encrypted, then decrypts and
 * parses the reply. A successful list is routed by ad type code through dispatchBean to show
 * methods that check feature switches and call load on lazily created provider fields. When a
 * request fails, the same providers get load(null). Other callers read cached provider data by
 * type code, and key/value caching goes to either the key-chain store or shared preferences.
 */
package com.jalnoren.plugin.babybusad.promote;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bridge.JalnorenAdBridge;
import com.jalnoren.bridge.LogHelper;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.manager.TokenManager;
import com.jalnoren.plugin.babybusad.api.AdApiManager;
import com.jalnoren.plugin.babybusad.cache.AdCacheManager;
import com.jalnoren.plugin.babybusad.provider.AdListLoader;
import com.jalnoren.plugin.babybusad.provider.BannerProvider;
import com.jalnoren.plugin.babybusad.provider.ExitAd;
import com.jalnoren.plugin.babybusad.provider.InterstitialProvider;
import com.jalnoren.plugin.babybusad.provider.MvBannerProvider;
import com.jalnoren.plugin.babybusad.provider.MvRecommendProvider;
import com.jalnoren.plugin.babybusad.provider.RecommendAd;
import com.jalnoren.plugin.babybusad.provider.RestAd;
import com.jalnoren.plugin.babybusad.provider.SplashAd;
import com.jalnoren.plugin.babybusad.provider.UnlockAd;
import com.jalnoren.plugin.babybusad.provider.WelcomeAd;
import com.jalnoren.plugin.babybusad.provider.WelfareBannerAd;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.bean.RequestJsonBean;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.TimeUtil;
import com.jalnoren.util.download.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 获取推广数据
 */
public class PromoteManager {
    /**
     * Runtime class name, used as the log tag in every debug line below.
     */
    public String className = getClass().getName();

    /**
     * Holder idiom: the instance is built on first access to getInstance, which runs init and so
     * needs App.get() to be ready by then.
     */
    private static class SingletonHolder {
        private static final PromoteManager instance = new PromoteManager();
    }

    public synchronized static PromoteManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Age string sent with each request and added to most ad tags; it is set once in init.
     */
    public String age;
    /**
     * 包名
     */
    private String packageName;
    /**
     * Each provider field below is created on demand; the field names do not follow the type
     * codes, so see dispatchBean for which code reaches which field.
     */
    private SplashAd floatAd;
    /**
     * 平台id
     */
    private String platformId;
    private int versionCode;
    public String city;
    public String province;
    private String channel;
    private WelfareBannerAd menuAd;
    private ExitAd homeAd;
    private InterstitialProvider parentCenterAd;
    private RecommendAd cornerAd;
    private UnlockAd exitAd;
    private RestAd bannerAd;
    private WelcomeAd gameAd;
    private MvRecommendProvider popupAd;
    private BannerProvider splashAd;
    private MvBannerProvider videoAd;

    /**
     * Base URLs chosen once in init; debug builds point at fixed beta hosts, release builds at the
     * ApiUrls values.
     */
    public String adBaseUrl;
    public String picBaseUrl;
    private String requestUrl;

    private String getPromoteUrl() {
        return ApiUrls.getBaseUrl() + "api.php/v4/get_promote";
    }

    /**
     * Type "0" asks for a full refresh, so every returned entry is routed and a failure clears
     * every slot.
     */
    public void reload() {
        fetchPromote("0");
    }

    private PromoteManager() {
        init();
    }

    /**
     * Runs once from the private constructor; requestUrl and both base URLs are fixed here and
     * never recomputed, so changes to ApiUrls made later are not seen.
     */
    private void init() {
        packageName = App.get().getPackageName();
        platformId = "2";
        versionCode = App.get().versionCode;
        channel = App.get().channel;
        age = TimeUtil.getAge();
        // Bundle.getInt gives 0 when the meta-data key is absent, so age then becomes "0" and is
        // never empty.
        if (TextUtils.isEmpty(age)) {
            // 本地没有时取配置中的 APP_AGE
            age = App.get().metaData.getInt("APP_AGE") + "";
        }
        adBaseUrl = adminUrl();
        picBaseUrl = picUrl();
        requestUrl = getPromoteUrl();
    }

    private String adminUrl() {
        return App.get().debug ? "http://beta-admin.promo.example/" : ApiUrls.getZipUrl();
    }

    private String picUrl() {
        return App.get().debug ? "http://beta-pic.promo.example/" : ApiUrls.getPicUrl();
    }

    /**
     * Builds a key of platform, version and type, adding a suffix that depends on type. With
     * versionCode 120 and age "3": type "11" gives "2_120_11", type "13" gives "2_120_13_0", and
     * type "1" gives "2_120_1_3".
     */
    public String buildAdTag(String type) {
        if (TextUtils.equals("11", type) || TextUtils.equals("9", type)
                || TextUtils.equals("10", type) || TextUtils.equals("16", type)
                || TextUtils.equals("18", type) || TextUtils.equals("17", type)) {
            return platformId + "_" + versionCode + "_" + type;
        } else if (TextUtils.equals("13", type)) {
            return platformId + "_" + versionCode + "_" + type + "_" + "0";
        } else {
            return platformId + "_" + versionCode + "_" + type + "_" + age;
        }
    }

    /**
     * 根据广告类型获取缓存的数据
     */
    public String getDataByType(String type) {
        String json = "";
        switch (type) {
            case "1":
                json = getFloatData();
                break;
            case "2":
                json = getHomeData();
                break;
            case "3":
                json = getParentData();
                break;
            case "4":
                json = getCornerData();
                break;
            case "9":
                json = getMenuData();
                break;
            case "10":
                json = getExitData();
                break;
            case "11":
                json = getBannerData();
                break;
            case "13":
                json = getGameData();
                break;
            case "16":
                json = getPopupData();
                break;
            case "17":
                json = getVideoData();
                break;
            case "18":
                json = getSplashData();
                break;
            case "14":
                json = getDefaultValue();
                break;
            default:
                break;
        }
        return json;
    }

    /**
     * The three loads run only when the key-chain store is in use, matching where storeValue
     * writes.
     */
    public void onStart() {
        if (App.useKeyChain) {
            flushStats();
        }
    }

    private void flushStats() {
        // A single try covers all three loads, so an exception in the first skips the other two;
        // the error is printed and not passed up.
        try {
            AdCacheManager.getInstance().loadSelfAdInfos();
            AdCacheManager.getInstance().loadAdInfos();
            AdCacheManager.getInstance().loadBlistInfos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the plain parameter string as {"list": ...} and encrypts the JSON text; it returns ""
     * if building the JSON fails.
     */
    private String encryptList(String list) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("list", list);
            String data = TokenManager.getInstance().encrypt(obj.toString());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Pipe-joined fields in a fixed order the server parses, for example "pkg|2|channel|120|0|3";
     * the fifth field is always "0".
     */
    private String buildParams() {
        StringBuilder sb = new StringBuilder();// 参数
        sb.append(packageName);
        sb.append("|").append(platformId);
        sb.append("|").append(channel);
        sb.append("|").append(versionCode);
        sb.append("|").append("0");
        sb.append("|").append(age);
        Logger.debug("请求参数===", sb.toString());
        return encryptList(sb.toString());
    }

    /**
     * type "0" is a full refresh, "101" asks for types "3" and "18", and any other code names one
     * ad type whose entries are routed alone.
     */
    public void fetchPromote(final String type) {
        StatisticsManager.getInstance().recordEvent("638B09EBED74EC990B04258AB7E0DA8F");
        String url = requestUrl;
        // Parameters and token are read fresh on each call, so a token replaced by
        // handleTokenError is used by the next fetch.
        String data = PromoteManager.getInstance().buildParams();
        String enToken = TokenManager.getInstance().getEnToken();
        String enAesKey = TokenManager.getInstance().getEncryptedKey();
        Logger.debug(className, "url =" + url);
        Logger.debug(className, "data =" + data);
        Logger.debug(className, "enToken =" + enToken);
        Logger.debug(className, "enAesKey =" + enAesKey);
        AdApiManager.getService().getPromote(url, data, enToken, enAesKey).enqueue(new HttpCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                try {
                    Logger.debug(className, "response.body()=" + response.body());
                    // The body is encrypted with the same TokenManager keys, so it must be
                    // decrypted before Gson can parse it.
                    String decrypt = TokenManager.getInstance().decrypt(response.body());
                    RequestJsonBean json = new Gson().fromJson(decrypt, RequestJsonBean.class);
                    String list = new Gson().toJson(json);
                    Logger.debug(className, "list获取=" + list);
                    // Only status "1" carries data; every other status first sends load(null) to
                    // the requested slots, then records a labelled error.
                    if ("1".equals(json.getStatus())) {
                        LogHelper.logMessage(className + "json获取=" + list);
                        handleList(json.getData(), type);
                    } else {
                        Logger.debug(className, "json status = " + json.getStatus());
                        dispatchResult(type);
                        // These three statuses are treated as token problems: the label becomes
                        // "-997_" plus the status, and a new public key is requested.
                        if ("1007".equals(json.getStatus())
                                || "1008".equals(json.getStatus())
                                || "1009".equals(json.getStatus())) {
                            Logger.debug(className, "list token异常");
                            reportError("-997_" + json.getStatus());
                            PromoteManager.getInstance().handleTokenError();
                        } else if ("0".equals(json.getStatus())) {
                            Logger.debug(className, "请求成功，无数据");
                            reportError("-994");
                        } else {
                            reportError("-996_" + json.getStatus());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    reportError("-995");
                    dispatchResult(type);
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(String info) {
                dispatchResult(type);
                Logger.error("onFail === " + info);
                // The label is the text of info before its first underscore, for example "404"
                // from "404_Not Found".
                reportError(info.substring(0, info.indexOf("_")));
            }
        });
    }

    /**
     * With item null, dispatchBean keeps the given code, so "9" reaches showExitAd(null). Type
     * "101" matches no case and leaves every slot as is, while "0" clears them all.
     */
    public void dispatchResult(String type) {
        if (!TextUtils.equals("0", type)) {
            dispatchBean(null, type);
        } else {
            dispatchAll();
        }
    }

    /**
     * Calls all eleven show methods with null, each still gated by its own feature switch.
     */
    private void dispatchAll() {
        showBannerAd(null);
        showFloatAd(null);
        showParentCenterAd(null);
        showCornerAd(null);
        showExitAd(null);
        showTabAd(null);
        showGameAd(null);
        showVideoOlAd(null);
        showVideoAd(null);
        showSplashAd(null);
        showMenuAd(null);
    }

    /**
     * 解析请求到的广告列表，根据adType分别处理
     */
    private void handleList(List<JsonInfoBean> list, String type) {
        StatisticsManager.getInstance().recordEvent("1412D5C906AC3C4A0B8F0C8DE2CB92E8");
        if (list != null && list.size() > 0 && list.get(0) != null) {
            province = list.get(0).getProvince();
            city = list.get(0).getCity();
            Logger.debug(className, "mProvince = " + province);
            Logger.debug(className, "mCity = " + city);
            if (!TextUtils.equals("0", type)) {
                dispatchAdTypes(list, type);
            } else {
                dispatchEach(list, type);
            }
        }
    }

    /**
     * "101" routes entries of ad types "3" and "18" in that order; any other code routes only
     * entries of that exact type.
     */
    private void dispatchAdTypes(List<JsonInfoBean> list, String type) {
        if (TextUtils.equals("101", type)) {
            dispatchByType(list, "3");
            dispatchByType(list, "18");
        } else {
            dispatchByType(list, type);
        }
    }

    /**
     * Every matching entry is loaded, so duplicate entries of one type reach the same provider in
     * list order and the last one loaded is kept.
     */
    private void dispatchByType(List<JsonInfoBean> list, String type) {
        for (JsonInfoBean item : list) {
            if (TextUtils.equals(item.getAdType(), type)) {
                dispatchBean(item, type);
            }
        }
    }

    private void dispatchEach(List<JsonInfoBean> list, String type) {
        for (JsonInfoBean item : list) {
            dispatchBean(item, type);
        }
    }

    /**
     * A non-null entry's own ad type overrides adType, so the parameter matters only when item is
     * null.
     */
    private void dispatchBean(JsonInfoBean item, String adType) {
        if (item != null) {
            adType = item.getAdType();
        }
        switch (adType) {
            case "1":
                showBannerAd(item);
                break;
            case "2":
                showFloatAd(item);
                break;
            case "3":
                showParentCenterAd(item);
                break;
            case "4":
                showCornerAd(item);
                break;
            case "9":
                showExitAd(item);
                break;
            case "10":
                showTabAd(item);
                break;
            case "11":
                showGameAd(item);
                break;
            case "13":
                showVideoOlAd(item);
                break;
            case "16":
                showVideoAd(item);
                break;
            case "17":
                showSplashAd(item);
                break;
            case "18":
                showMenuAd(item);
                break;
            default:
                break;
        }
    }

    /**
     * 广告位对应的广告来源
     */
    public AdListLoader getLoader(String type) {
        switch (type) {
            case "1":
                ensureBanner();
                return floatAd;
            case "2":
                ensureRequestHandler();
                return homeAd;
            case "4":
                ensureCorner();
                return cornerAd;
            case "9":
                ensureExit();
                return exitAd;
            case "10":
                ensureTab();
                return bannerAd;
            case "11":
                ensureGame();
                return gameAd;
            case "13":
                ensurePopup();
                return popupAd;
            case "17":
                ensureSplash();
                return splashAd;
            default:
                return null;
        }
    }

    public void fetchSpecial() {
        fetchPromote("101");
    }

    /**
     * The isRequesting check keeps several token errors arriving together from starting more than
     * one key request.
     */
    private void handleTokenError() {
        Logger.error("Token异常");
        if (!TokenManager.getInstance().isRequesting()) {
            TokenManager.getInstance().requestPubKey();
        }
    }

    /**
     * Each show method loads only when its switch is on. This one and most others reuse their
     * provider once created.
     */
    private void showBannerAd(JsonInfoBean item) {
        if (AdUtils.isBannerAdEnabled()) {
            ensureBanner();
            floatAd.load(item);
        }
    }

    private void showFloatAd(JsonInfoBean item) {
        if (AdUtils.isFloatAdEnabled()) {
            ensureRequestHandler();
            homeAd.load(item);
        }
    }

    /**
     * Needs both the ParentCenter plugin and the switch, and builds a new provider on every call,
     * so state from a previous load is dropped.
     */
    private void showParentCenterAd(JsonInfoBean item) {
        if (PluginManager.getInstance().hasPlugin("ParentCenter") && AdUtils.isParentCenterAdEnabled()) {
            resetParentCenter();
            parentCenterAd.load(item);
        }
    }

    private void showCornerAd(JsonInfoBean item) {
        if (AdUtils.isRecommendOpen()) {
            ensureCorner();
            cornerAd.load(item);
        }
    }

    private void showExitAd(JsonInfoBean item) {
        if (AdUtils.isExitAdEnabled()) {
            ensureExit();
            exitAd.load(item);
        }
    }

    private void showTabAd(JsonInfoBean item) {
        if (AdUtils.isRestAdEnabled()) {
            ensureTab();
            bannerAd.load(item);
        }
    }

    private void showGameAd(JsonInfoBean item) {
        if (AdUtils.isAdOpen()) {
            ensureGame();
            gameAd.load(item);
        }
    }

    /**
     * Needs the VideoOl plugin; the popup provider is reused between loads.
     */
    private void showVideoOlAd(JsonInfoBean item) {
        if (PluginManager.getInstance().hasPlugin("VideoOl") && AdUtils.isMvRecommendOn()) {
            ensurePopup();
            popupAd.load(item);
        }
    }

    /**
     * Also needs VideoOl, but replaces the provider on each load, unlike showVideoOlAd.
     */
    private void showVideoAd(JsonInfoBean item) {
        if (PluginManager.getInstance().hasPlugin("VideoOl") && AdUtils.isMvOn()) {
            resetVideo();
            videoAd.load(item);
        }
    }

    private void showSplashAd(JsonInfoBean item) {
        if (AdUtils.isSplashAdEnabled()) {
            ensureSplash();
            splashAd.load(item);
        }
    }

    /**
     * Needs the ParentCenter plugin; the provider is replaced on each load, like the parent-center
     * slot.
     */
    private void showMenuAd(JsonInfoBean item) {
        if (PluginManager.getInstance().hasPlugin("ParentCenter") && AdUtils.isWelfareOpen()) {
            resetMenu();
            menuAd.load(item);
        }
    }

    /**
     * 统计错误信息
     */
    private void reportError(String tongJiId) {
        StatisticsManager.getInstance().recordEventWithLabel("343EA1D44C7481F635EF26419EE3FEB9", tongJiId);
    }

    /**
     * Each getter below pairs with a dispatch code: this is code "4", and the ones that follow
     * serve "10", "11", "13", "16", "17", "18", "9", "2", "1" and "3".
     */
    private String getCornerData() {
        ensureCorner();
        return cornerAd.getAdData();
    }

    private String getExitData() {
        ensureTab();
        return bannerAd.getAdData();
    }

    private String getBannerData() {
        ensureGame();
        return gameAd.getAdData();
    }

    private String getGameData() {
        ensurePopup();
        return popupAd.getAdData();
    }

    /**
     * Creates the provider directly instead of through resetVideo, so reading data never discards
     * one already loaded.
     */
    private String getPopupData() {
        if (videoAd == null) {
            videoAd = new MvBannerProvider();
        }
        return videoAd.getAdData();
    }

    private String getVideoData() {
        ensureSplash();
        return splashAd.getAdData();
    }

    /**
     * Serves code "18"; it creates the provider only when absent, so data from an earlier load is
     * kept.
     */
    private String getSplashData() {
        if (menuAd == null) {
            menuAd = new WelfareBannerAd();
        }
        return menuAd.getAdData();
    }

    private String getMenuData() {
        ensureExit();
        return exitAd.getAdData();
    }

    private String getHomeData() {
        ensureRequestHandler();
        return homeAd.getAdData();
    }

    private String getFloatData() {
        ensureBanner();
        return floatAd.getAdData();
    }

    /**
     * Serves code "3"; like the two above, it keeps an existing provider instead of replacing it.
     */
    private String getParentData() {
        if (parentCenterAd == null) {
            parentCenterAd = new InterstitialProvider();
        }
        return parentCenterAd.getAdData();
    }

    /**
     * Type "14" has no provider and always yields an empty string.
     */
    private String getDefaultValue() {
        return "";
    }

    /**
     * Inner, non-static holder of three type code strings.
     */
    public class TypeIds {
        public static final String TYPE_1 = "1";
        public static final String TYPE_2 = "2";
        public static final String TYPE_3 = "3";
    }

    /**
     * Acts only on status "1" and only if the code "1" provider has been created; it passes that
     * provider's URL, ad id and browser flag on, with "1" as the pay status.
     */
    public void onPayResult(String status) {
        if (TextUtils.equals("1", status)) {
            if (floatAd != null) {
                reportEvent("1", floatAd.getOpenUrl(), floatAd.getAdId(), floatAd.getIsSystemBrowser());
            }
        }
    }

    /**
     * Passes all four values straight to the bridge that opens the ad web view.
     */
    private void reportEvent(String payStatus, String adUrl, String adId, String isSystemBrowser) {
        JalnorenAdBridge.openAdWebView(payStatus, adUrl, adId, isSystemBrowser);
    }

    /**
     * The same App.useKeyChain flag picks the store here and in loadCache, so a value is read back
     * from where it was written.
     */
    public void storeValue(String key, String value) {
        if (App.useKeyChain) {
            AdCacheManager.getInstance().putBlistInfo(key, value);
        } else {
            SpUtils.putString(key, value);
        }
    }

    /**
     * An empty or missing value comes back as "0", so callers never get null or an empty string.
     */
    public String loadCache(String key) {
        String value;
        if (App.useKeyChain) {
            value = AdCacheManager.getInstance().getBlistInfo(key);
        } else {
            value = SpUtils.getString(key, "");
        }
        if (TextUtils.isEmpty(value)) {
            return "0";
        } else {
            return value;
        }
    }

    /**
     * The ensure methods create a provider once and keep it; the reset methods always replace it.
     */
    private void ensureBanner() {
        if (floatAd == null) {
            floatAd = new SplashAd();
        }
    }

    private void ensureRequestHandler() {
        if (homeAd == null) {
            homeAd = new ExitAd();
        }
    }

    /**
     * Always ends with a fresh provider, whatever the field held before.
     */
    private void resetParentCenter() {
        if (parentCenterAd != null) {
            parentCenterAd = null;
        }
        parentCenterAd = new InterstitialProvider();
    }

    private void ensureCorner() {
        if (cornerAd == null) {
            cornerAd = new RecommendAd();
        }
    }

    private void ensureExit() {
        if (exitAd == null) {
            exitAd = new UnlockAd();
        }
    }

    private void ensureTab() {
        if (bannerAd == null) {
            bannerAd = new RestAd();
        }
    }

    private void ensureGame() {
        if (gameAd == null) {
            gameAd = new WelcomeAd();
        }
    }

    private void ensurePopup() {
        if (popupAd == null) {
            popupAd = new MvRecommendProvider();
        }
    }

    /**
     * Always ends with a fresh provider, so any state from the last load is dropped.
     */
    private void resetVideo() {
        if (videoAd != null) {
            videoAd = null;
        }
        videoAd = new MvBannerProvider();
    }

    private void ensureSplash() {
        if (splashAd == null) {
            splashAd = new BannerProvider();
        }
    }

    /**
     * Always ends with a fresh provider before each menu load.
     */
    private void resetMenu() {
        if (menuAd != null) {
            menuAd = null;
        }
        menuAd = new WelfareBannerAd();
    }
}
