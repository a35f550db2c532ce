/*
 * Serves open-screen and banner ads through TTAdSdk. Open-screen ads follow a fixed order:
 * preloadOpenScreen checks the item and requests a feed ad, isOpenScreenReady reports whether one
 * has arrived, and showOpenScreen shows it once and then clears it. createBannerView checks the
 * item in the same way and hands the ad loader to BannerAdView. Both paths take the app and code
 * ids from the bean, fall back to manifest preferences, and share one lazily created TTAdNative.
 */
package com.jalnoren.plugin.toutiaoad

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.bean.SDKKeyInfoBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.interfaces.IPreloadOpenScreenCallback
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.toutiaoad.view.BannerAdView
import com.jalnoren.plugin.toutiaoad.view.SplashAdView
import com.jalnoren.plugins.interfaces.IBanner
import com.jalnoren.plugins.interfaces.IOpenScreen
import com.jalnoren.util.ApkUtil
import com.jalnoren.util.Logger
import com.jalnoren.util.ManifestUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * Description：头条广告实现类
 */
class PluginToutiaoAd : BasePlugin(), IBanner, IOpenScreen {

    override fun checkBanner(adItemBean: SDKKeyInfoBean?): Boolean {
        // A null bean or any adFormat other than "5" yields false.
        if (adItemBean != null && "5" == adItemBean.adFormat) {
            return true
        }
        return false
    }

    //==============================开屏==================================

    override fun checkOpenScreen(adItemBean: SDKKeyInfoBean?): Boolean {
        // The same acceptance rule as checkBanner, applied to open-screen items.
        if (adItemBean != null && "5" == adItemBean.adFormat) {
            return true
        }
        return false
    }

    //资源请求
    override fun preloadOpenScreen(startUpItem: SDKKeyInfoBean, preloadCallback: IPreloadOpenScreenCallback?) {
        // Both advertiserType "15" and adFormat "5" are required; otherwise no request is made and
        // DataIsError is reported.
        if (TextUtils.equals("15", startUpItem.advertiserType) && TextUtils.equals("5", startUpItem.adFormat)) {
            var appId = startUpItem.adAppId
            var codeId = startUpItem.adUnitId
            // If either bean id is empty, both are replaced together by the manifest values, so a
            // bean app id is never paired with a manifest code id.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
                appId = this.appId
                codeId = nativeSplashId
            }
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
                preloadCallback?.onError(splashTag, "ShowFail_IdIsEmpty")
                return
            } else {
                // Stored only after the ids pass the check, because isOpenScreenReady and
                // showOpenScreen read this item.
                adConfigItem = startUpItem
            }
            // When no ad loader is available, this returns without calling preloadCallback.
            val ttAdNative = getAdNative(appId) ?: return
            loadSplashFeedAd(ttAdNative, codeId, preloadCallback)
        } else {
            preloadCallback?.onError(splashTag, "ShowFail_DataIsError")
        }
    }

    //是否准备就绪
    override fun isOpenScreenReady(): Boolean {
        if (adConfigItem == null) return false
        // Loading is asynchronous, so this stays false until onFeedAdLoad stores an ad.
        if ("5" == adConfigItem!!.adFormat) {
            return splashFeedAd != null
        }
        return false
    }

    override fun showOpenScreen(rootView: ViewGroup, callback: IShowOpenScreenCallback?) {
        if (null == adConfigItem) {
            callback?.onError(splashTag, "ShowFail_DataIsNull")
            return
        }
        // An item with a different format, or no loaded ad, fails here before any view is added.
        if ("5" != adConfigItem!!.adFormat || splashFeedAd == null) {
            callback?.onError(splashTag, "ShowFail_DataIsError")
            return
        }
        var splashAdView = SplashAdView(App.get(), splashFeedAd!!, callback)
        rootView.addView(splashAdView)
        // Cleared after adding the view, so each loaded ad is shown once; a second show without a
        // new preload reports DataIsError.
        splashFeedAd = null
    }

    //==============================Banner==================================

    override fun createBannerView(adItemBean: SDKKeyInfoBean, bannerCallback: IBannerCallback?): View? {
        // Banner items must also have adFormat "5"; other formats get no view and a DataIsError
        // callback.
        if ("5" != adItemBean.adFormat) {
            bannerCallback?.onError(bannerTag, "ShowFail_DataIsError")
            return null
        }
        var appId = adItemBean.adAppId
        var codeId = adItemBean.adUnitId
        // The same paired fallback as in preloadOpenScreen, using the banner id from the manifest
        // instead.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
            appId = this.appId
            codeId = nativeBannerId
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
            bannerCallback?.onError(bannerTag, "ShowFail_IdIsEmpty")
            return null
        }
        val ttAdNative = getAdNative(appId) ?: return null
        // The view is returned at once, and the loader and code id go to BannerAdView.
        return BannerAdView(App.get(), ttAdNative, codeId, bannerCallback)
    }

    /**
     *  初始化 adNative
     */
    private fun getAdNative(appId: String): TTAdNative? {
        // Created only on the first call, so later calls ignore their appId argument and reuse the
        // loader built for the first app id and the activity current at that time.
        if (ttAdNative == null) {
            val config = TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)//使用TextureView控件播放视频
                .appName(ApkUtil.getAppName())
                .titleBarTheme(1)
                .debug(App.get().debug)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build()
            val trdManager = TTAdSdk.init(App.get(), config)
            ttAdNative = trdManager.createAdNative(App.get().currentActivity)
        }
        return ttAdNative
    }

    /**
     * 加载开屏信息流广告，尺寸按屏幕高度相对1920缩放
     */
    private fun loadSplashFeedAd(ttAdNative: TTAdNative, codeId: String, preloadCallback: IPreloadOpenScreenCallback?) {
        preloadCallback?.onRequest(splashTag)
        // Sizes scale with the game height relative to 1920; for a height of 1080 the scale is
        // 0.5625, which gives 499 by 279 after truncation.
        val scale = (App.getLayoutInfo().gameHeight * 1.0f) / 1920
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(
                (888 * scale).toInt(),
                (496 * scale).toInt()
            )
            .build()

        ttAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {

            override fun onError(code: Int, msg: String?) {
                // Errors are reported as "ShowFail_<code>_<msg>", and a null msg appears as
                // "null".
                preloadCallback?.onError(splashTag, "ShowFail" + "_" + code + "_" + msg)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // A null or empty list reports NoAd. On success only the first ad is kept, it
                // replaces any earlier one, and no success callback is made.
                if (ads == null || ads.isEmpty()) {
                    preloadCallback?.onError(splashTag, "NoAd")
                    return
                }
                Logger.info("toutiao spalsh load success")
                splashFeedAd = ads[0]
            }
        })
    }

    //==============================Common功能方法==================================
    /**
     * appid
     */
    private val appId: String
        get() = ManifestUtils.getPrefString("A54")

    /**
     * 开屏id
     */
    private val nativeSplashId: String
        get() = ManifestUtils.getPrefString("A55_3")

    /**
     * banner广告id
     */
    private val nativeBannerId: String
        get() = ManifestUtils.getPrefString("A55_4")

    //==============================变量==================================
    private var ttAdNative: TTAdNative? = null
    /**
     * The last item that passed preload validation; it is never cleared, even after a show.
     */
    private var adConfigItem: SDKKeyInfoBean? = null
    /**
     * This is the single pending open-screen ad, filled by onFeedAdLoad and emptied by
     * showOpenScreen.
     */
    private var splashFeedAd: TTFeedAd? = null
    private val splashTag = "TT_Splash_Native"
    private val bannerTag = "TT_Banner_Native"

}
