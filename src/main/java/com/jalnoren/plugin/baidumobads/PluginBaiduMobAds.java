/*
 * Adapts the Baidu mobile ads SDK to the app's plugin interfaces for splash (open-screen), banner
 * and native-based interstitial ads. Ids come from an SDKKeyInfoBean passed in by the caller, or
 * from preference strings read through ManifestUtils when the bean's app id or unit id is empty.
 * preloadOpenScreen stores the config, and that config later decides both readiness and whether
 * showOpenScreen runs an SDK splash (format "1") or wraps a preloaded native response (format
 * "5"). Interstitials follow the same preload-then-show order: the first native response is kept
 * in a field and handed to a helper on show. addBanner attaches a banner to the main activity and
 * keeps a reference so that removeBanner can detach it.
 */
package com.jalnoren.plugin.baidumobads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.SDKKeyInfoBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.baidumobads.ad.BaiduBannerView;
import com.jalnoren.plugin.baidumobads.ad.BaiduInterstitialHelper;
import com.jalnoren.plugin.baidumobads.ad.NativeOpenScreenView;
import com.jalnoren.plugin.baidumobads.ad.SplashAdContainer;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.module.view.BannerView;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.ManifestUtils;
import com.jalnoren.util.ThreadUtils;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * @des 百度广告源
 */
public class PluginBaiduMobAds extends BasePlugin implements IBanner, IDomesticInterstitial, IOpenScreen, BannerView {

    /**
     * Name sent to the interstitial callback as the ad key at preload and with every interstitial
     * load failure.
     */
    public static String INTERSTITIAL_NATIVE_NAME = "Baidu_Interstitial_Native";
    /**
     * Name reported to the open-screen preload callback for request, missing-id, empty-result and
     * failure events.
     */
    public static String NATIVE_OPENSCREEN_NAME = "Baidu_Splash_Native";
    public static String BAIDU_OPPEN_SCREEN_TYPE = "Baidu_Splash_Basis";
    /**
     * Name passed to every banner callback from the AdView path in createBaiduBannerView.
     */
    private static final String bannerTypeName = "百度banner";
    /**
     * Preference key for the splash unit id; showOpenScreen also reports its DataIsEmpty error
     * under this name.
     */
    private String openScreenKey = "A36_1";
    /**
     * Config from the last preloadOpenScreen call; it stays null until then, and showOpenScreen
     * and isOpenScreenReady both branch on it.
     */
    private SDKKeyInfoBean adConfig = null;
    private SplashAdContainer splashContainer = null;
    /**
     * Starts true, so a format "1" config counts as ready before any splash is tried. Splash
     * failure, timeout or a missing config sets it false, and nothing in this class sets it back.
     */
    private boolean openScreenReady = true;
    /**
     * Flag shared by the splash listener and the timeout runnable, so only the first of present,
     * failure or timeout reaches the callback; showSplashAd resets it for each attempt.
     */
    private boolean openScreenShown = false;
    /**
     * First native response from the open-screen request; non-null means a format "5" open screen
     * is ready.
     */
    private NativeResponse openScreenNative = null;
    /**
     * First native response from the interstitial request; isDomesticInterstitialReady and
     * showDomesticInterstitial read it.
     */
    private NativeResponse interstitialNative = null;

    @Override
    public boolean check() {
        // Configured when the app id is set and at least one of the four banner, native or splash
        // unit ids is set; any exception while reading them counts as not configured.
        try {
            if (!TextUtils.isEmpty(getAppId())
                    && (!TextUtils.isEmpty(getBannerUnitId())
                    || !TextUtils.isEmpty(getNativeUnitId())
                    || !TextUtils.isEmpty(getSplashUnitId())
                    || !TextUtils.isEmpty(getNativeOpenScreenUnitId()))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    //---------------------------开屏插屏--------------------------------

    @Override
    public void preloadOpenScreen(SDKKeyInfoBean adConfig, IPreloadOpenScreenCallback openScreenCallback) {
        // Only a format "5" config starts a network request here; for other formats the call just
        // stores the config, and showOpenScreen requests the splash later.
        this.adConfig = adConfig;
        requestOpenScreenNative(adConfig, openScreenCallback);
    }

    @Override
    public boolean isOpenScreenReady() {
        // Example: a format "5" config whose native request has not answered yet gives false,
        // while a format "1" config gives true until a splash fails or times out.
        if (adConfig == null) {
            return false;
        } else if (TextUtils.equals(adConfig.getAdFormat(), "1")) {
            return openScreenReady;
        } else if (TextUtils.equals(adConfig.getAdFormat(), "5")) {
            return openScreenNative != null;
        }
        return false;
    }

    @Override
    public boolean checkOpenScreen(SDKKeyInfoBean adConfig) {
        // Accepts only formats "1" (SDK splash) and "5" (native open screen).
        return adConfig != null && (TextUtils.equals("1", adConfig.getAdFormat())
                || TextUtils.equals("5", adConfig.getAdFormat()));
    }

    @Override
    public void showOpenScreen(ViewGroup viewGroup, IShowOpenScreenCallback showCallback) {
        // Without a preloaded config there is nothing to show, so the open screen is marked not
        // ready and the error is reported under openScreenKey.
        if (adConfig == null) {
            openScreenReady = false;
            if (showCallback != null) {
                showCallback.onError(openScreenKey, "DataIsEmpty");
            }
            return;
        }
        if (TextUtils.equals(adConfig.getAdFormat(), "5")) {
            showNativeOpenScreen(viewGroup, showCallback);
            return;
        }
        String appId = adConfig.getAdAppId();
        String unit = adConfig.getAdUnitId();
        // If either configured id is empty, both are replaced together by the preference app id
        // and splash unit id.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unit)) {
            appId = getAppId();
            unit = getSplashUnitId();
        }
        // Returns here without calling any callback when the preference ids are empty as well.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unit)) {
            return;
        }
        if (showCallback != null) {
            showCallback.onRequest(BAIDU_OPPEN_SCREEN_TYPE);
        }
        showSplashAd(viewGroup, showCallback, appId, unit);
    }

    private void showSplashAd(ViewGroup viewGroup, IShowOpenScreenCallback showCallback, String appId, String placeId) {
        // The app id is registered globally on the main activity before the splash is built; the
        // 30 MB video cache limit is set at the same time.
        SplashAd.setAppSid(App.get().mainActivity, appId);
        // 设置开屏视频缓存大小
        SplashAd.setMaxVideoCacheCapacityMb(30);
        // Cleared before each attempt so that a flag left over from an earlier splash does not
        // block this one's callbacks.
        openScreenShown = false;
        // The container wraps the caller's view group and is stored in a field that the listener
        // reads and later clears.
        splashContainer = new SplashAdContainer(App.get(), viewGroup, showCallback);
        new SplashAd(App.get().mainActivity, splashContainer.getAdRootView(),
                new SplashAdListener() {

                    @Override
                    public void onAdPresent() {
                        Logger.log(BAIDU_OPPEN_SCREEN_TYPE, "onAdPresent");
                        // Reports the first present only; if the timeout or a failure came first,
                        // the flag is already set and onCreate is skipped.
                        if (!openScreenShown) {
                            openScreenShown = true;
                            splashContainer.markShown();
                            if (showCallback != null) {
                                showCallback.onCreate(BAIDU_OPPEN_SCREEN_TYPE);
                            }
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        Logger.log(BAIDU_OPPEN_SCREEN_TYPE, "onAdDismissed");
                        if (showCallback != null) {
                            showCallback.onDismissed(BAIDU_OPPEN_SCREEN_TYPE);
                        }
                        // Drops the container after dismissal.
                        splashContainer = null;
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        Logger.log(BAIDU_OPPEN_SCREEN_TYPE, "onAdFailed:" + errorMsg);
                        // A failure after the ad was presented or after the timeout is logged but
                        // not reported again.
                        if (!openScreenShown) {
                            openScreenShown = true;
                            openScreenReady = false;
                            if (showCallback != null) {
                                showCallback.onError(BAIDU_OPPEN_SCREEN_TYPE, "ShowFail_" + errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Logger.log(BAIDU_OPPEN_SCREEN_TYPE, "onAdClick");
                        if (showCallback != null) {
                            showCallback.onClick(BAIDU_OPPEN_SCREEN_TYPE);
                        }
                    }
                }, placeId, true);
        // 超时未展示则按失败处理
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If neither present nor failure arrived within 3000 ms, the open screen is marked
                // not ready and reported as "time out"; a present arriving later then does not
                // call onCreate.
                if (!openScreenShown) {
                    openScreenShown = true;
                    openScreenReady = false;
                    if (showCallback != null) {
                        showCallback.onError(BAIDU_OPPEN_SCREEN_TYPE, "time out");
                    }
                }
            }
        }, 3000);
    }

    /**
     * 展示信息流广告
     */
    private void showNativeOpenScreen(ViewGroup viewGroup, IShowOpenScreenCallback showCallback) {
        // Uses whatever preloadOpenScreen stored, so isOpenScreenReady should return true before
        // this is called.
        viewGroup.addView(new NativeOpenScreenView(App.get(), showCallback, openScreenNative));
    }

    //--------------------------BANNER----------------------------

    private View bannerView;

    /**
     * 游戏要求的 banner：百度 banner 广告(格式7)，没有广告时不展示
     */
    @Override
    public boolean addBanner(int scence) {
        // Any earlier banner is removed first, so at most one banner from this method is attached.
        removeBanner();
        // A one-element array lets the anonymous callback flag a failure; it only catches errors
        // reported while createBannerView is still running.
        final boolean[] failed = new boolean[1];
        View view = createBannerView(new SDKKeyInfoBean("2", "7"), new IBannerCallback() {
            @Override
            public void onRequest(String name) {
            }

            @Override
            public void onExposure(String name) {
            }

            // An error removes the banner; once it is attached, this detaches it from the
            // activity.
            @Override
            public void onError(String name, String error) {
                failed[0] = true;
                removeBanner();
            }

            @Override
            public void onClick(String name) {
            }

            @Override
            public void onLeaveApp(String name) {
            }

            @Override
            public void onDismiss(String name) {
                removeBanner();
            }
        });
        // Null means checkBanner rejected the config or no ids could be found.
        if (view == null || failed[0]) {
            return false;
        }
        bannerView = view;
        // Attached to the main activity's content, with layout params chosen by the scene value.
        App.get().mainActivity.addContentView(view, AdUtils.getBannerLayoutParams(scence));
        return true;
    }

    @Override
    public void removeBanner() {
        // Detaches only when the view has a parent, but always clears the reference, so repeated
        // calls or calls with no banner do nothing.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }

    @Override
    public boolean checkBanner(SDKKeyInfoBean adConfig) {
        // Accepts format "7" (SDK banner) and format "5" (native-based banner view).
        return adConfig != null
                && (TextUtils.equals("7", adConfig.getAdFormat()) ||
                TextUtils.equals("5", adConfig.getAdFormat()));
    }

    @Override
    public View createBannerView(SDKKeyInfoBean adConfig, IBannerCallback bannerCallback) {
        if (!checkBanner(adConfig)) {
            return null;
        }
        String appId = adConfig.getAdAppId();
        String placeId = adConfig.getAdUnitId();
        // The fallback unit id depends on the format: the banner preference for "7", the native
        // preference for "5".
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placeId)) {
            appId = getAppId();
            if (TextUtils.equals("7", adConfig.getAdFormat())) {
                placeId = getBannerUnitId();
            } else {
                placeId = getNativeUnitId();
            }
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placeId)) {
            return null;
        }
        // Format "7" gets an SDK AdView; format "5" gets a BaiduBannerView built from the native
        // unit.
        if (TextUtils.equals("7", adConfig.getAdFormat())) {
            return createBaiduBannerView(appId, placeId, bannerCallback);
        } else {
            return new BaiduBannerView(App.get(), appId, placeId, bannerCallback);
        }
    }

    private View createBaiduBannerView(String appId, String placeId, final IBannerCallback bannerCallback) {
        // onRequest is reported before the AdView is created.
        bannerCallback.onRequest(bannerTypeName);
        final AdView adView = new AdView(App.get().mainActivity, placeId);

        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                Logger.info("onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject data) {
                Logger.info("onAdShow");
                bannerCallback.onExposure(bannerTypeName);
            }

            @Override
            public void onAdReady(AdView adView) {
            }

            @Override
            public void onAdFailed(String reason) {
                bannerCallback.onError(bannerTypeName, reason);
            }

            @Override
            public void onAdClick(JSONObject data) {
                // A click is reported both as a click and as leaving the app.
                bannerCallback.onClick(bannerTypeName);
                bannerCallback.onLeaveApp(bannerTypeName);
            }


            @Override
            public void onAdClose(JSONObject data) {
                // A close becomes onDismiss, and in addBanner that removes the banner view.
                bannerCallback.onDismiss(bannerTypeName);
            }
        });

        // 设置全局应用Id
        AdView.setAppSid(App.get().mainActivity, appId);
        return adView;
    }

    /***********************************基百度native 实现插屏*********************************************/
    @Override
    public void preloadDomesticInterstitial(@NotNull IInterstitialCallback interstitialCallback) {
        // The ad key is sent before the id check, so it goes out even when no request is made.
        interstitialCallback.sendUmAdKey(INTERSTITIAL_NATIVE_NAME, "");
        String appId = getAppId();
        String placeId = getInterstitialUnitId();
        // With an empty id the method returns without calling loadFailure, so readiness simply
        // stays false.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placeId)) {
            return;
        }
        AdView.setAppSid(App.get().mainActivity, appId);
        BaiduNative baiduNative = new BaiduNative(App.get().mainActivity, placeId,
                new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> nativeResponses) {
                        if (nativeResponses == null || nativeResponses.isEmpty()) {
                            interstitialCallback.loadFailure(INTERSTITIAL_NATIVE_NAME, "NoAd");
                            return;
                        }
                        // Only the first response is kept; success calls no callback, so callers
                        // poll isDomesticInterstitialReady.
                        interstitialNative = nativeResponses.get(0);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode nativeErrorCode) {
                        // Load failures are reported with a "ShowFail_" prefix followed by the SDK
                        // error code's text.
                        interstitialCallback.loadFailure(INTERSTITIAL_NATIVE_NAME,
                                "ShowFail_" + nativeErrorCode.toString());
                    }
                });
        // Same request parameters as the open-screen native request.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    public boolean isDomesticInterstitialReady() {
        // Becomes true once a response has been stored; no code in this class clears the field
        // afterwards.
        return interstitialNative != null;
    }

    @Override
    public void showDomesticInterstitial(@NotNull ViewGroup viewGroup, @NotNull IInterstitialCallback interstitialCallback) {
        // Hands the stored response, the container and the callback to the helper singleton, which
        // does the drawing.
        BaiduInterstitialHelper.INSTANCE.show(interstitialNative, viewGroup, interstitialCallback);
    }

    /***********************************基百度native 实现插屏*********************************************/


    private void requestOpenScreenNative(SDKKeyInfoBean adConfig, IPreloadOpenScreenCallback openScreenCallback) {
        // Returns silently for a missing config or any format other than "5"; those cases need no
        // preload.
        if (adConfig == null) {
            return;
        }
        if (!TextUtils.equals(adConfig.getAdFormat(), "5")) {
            return;
        }
        String appId = adConfig.getAdAppId();
        String unit = adConfig.getAdUnitId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unit)) {
            appId = getAppId();
            unit = getNativeOpenScreenUnitId();
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unit)) {
            // Missing ids are reported as an error rather than ignored, unlike the interstitial
            // preload.
            openScreenCallback.onError(NATIVE_OPENSCREEN_NAME, "IdIsNull");
            return;
        }
        openScreenCallback.onRequest(NATIVE_OPENSCREEN_NAME);
        AdView.setAppSid(App.get().mainActivity, appId);

        BaiduNative baiduNative = new BaiduNative(App.get().mainActivity, unit,
                new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> nativeResponses) {
                        if (nativeResponses == null || nativeResponses.isEmpty()) {
                            openScreenCallback.onError(NATIVE_OPENSCREEN_NAME, "NoAd");
                            return;
                        }
                        // Stores the first response; readiness is then read through
                        // isOpenScreenReady, not a success callback.
                        openScreenNative = nativeResponses.get(0);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode nativeErrorCode) {
                        openScreenCallback.onError(NATIVE_OPENSCREEN_NAME, "ShowFail_"
                                + nativeErrorCode.toString());
                    }
                });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    private String getAppId() {
        // The app id shared by every ad type is read from preferences by key.
        return ManifestUtils.getPrefString("A37");
    }

    private String getBannerUnitId() {
        return ManifestUtils.getPrefString("A36");
    }

    private String getNativeUnitId() {
        return ManifestUtils.getPrefString("A36_2");
    }

    private String getSplashUnitId() {
        return ManifestUtils.getPrefString(openScreenKey);
    }

    private String getNativeOpenScreenUnitId() {
        return ManifestUtils.getPrefString("A36_3");
    }

    private String getInterstitialUnitId() {
        // Unlike the other getters, returns a constant instead of reading a preference.
        return "YOUR_BAIDU_INTERSTITIAL_UNIT_ID";
    }
}
