/*
 * Pulls remote configuration when the device is online, by sending three independent asynchronous
 * requests that write their results into local storage. The resource-domain request saves the
 * domain and zip domain to KeyChain or SharedPreferences, then always calls
 * BoxBridge.requestIconLib, whether it succeeded or failed. The open-type request stores the
 * custom-media, direct-ad and third-party switch values under fixed keys and reports each one as a
 * statistics event. It then calls AdDispatcher.dispatchAd on both success and failure, so ads
 * start after the switches are written. The switch request stores the YouTube and MV states, and
 * fetchUrl fetches a raw page and only logs the outcome.
 */
package com.jalnoren.manager;

import android.text.TextUtils;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.RequestSwitchBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.bean.SwitchBean;
import com.jalnoren.network.ApiClient;
import com.jalnoren.bridge.BoxBridge;
import com.jalnoren.bridge.LogHelper;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.download.HttpCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 远程配置管理类
 * <p>
 * 域名
 * <p>
 * 自媒体开关
 * <p>
 * 直客开关
 */

public class RemoteConfigManager {

    /**
     * Holder idiom: the instance is created on the first getInstance call, with no locking needed.
     */
    private static class InstanceHolder {
        // 自行实例化
        private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    }

    private RemoteConfigManager() {
    }

    /**
     * 静态内部类实现单例
     *
     * @return
     */
    public static RemoteConfigManager getInstance() {
        return RemoteConfigManager.InstanceHolder.INSTANCE;
    }

    /**
     * 刷新远程配置
     */
    public void refresh() {
        // When offline none of the requests run, so neither dispatchAd nor requestIconLib is
        // triggered from here.
        if (NetworkUtils.isConnected()) {
            // Each call only enqueues its request, so the three callbacks can finish in any order.
            loadResourceUrls();
            loadOpenTypes();
            loadSwitches();
        }
    }

    /**
     * 加载开关
     */
    private void loadSwitches() {
        // The request URL is built from the current base URL, so a base URL changed elsewhere
        // takes effect on the next refresh.
        String switchUrl = ApiUrls.getBaseUrl() + "api.php/v4/get_switch";
        String oneKey = ThreadUtils.getDeviceId();
        String channelId = App.get().channel;
        String timestamp = ThreadUtils.getTimestamp() + "";
        String twoKey = App.get().versionCode + "";
        // Device id, channel, timestamp and version code are passed in this positional order to
        // requestSwitch.
        ApiClient.getDefaultService().requestSwitch(switchUrl, oneKey, channelId, timestamp, twoKey).enqueue(new HttpCallback<RequestSwitchBean>() {
            @Override
            protected void onSuccess(Call<RequestSwitchBean> call, Response<RequestSwitchBean> response) {
                RequestSwitchBean body = response.body();
                // Only status "1" is applied; any other status leaves the stored YouTube and MV
                // values unchanged.
                if ("1".equals(body.getStatus())) {
                    List<SwitchBean> data = body.getData();
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    // Only the first entry of the list is used; any further entries are ignored.
                    SwitchBean switchBean = data.get(0);
                    SpUtils.putString("youtube_state", switchBean.getGameSceneYouTube());
                    LogHelper.logMessage("youtube开关:" + switchBean.getGameSceneYouTube());
                    SpUtils.putString("mv_state", switchBean.getMvStatus());
                    LogHelper.logMessage("MV开关:" + switchBean.getMvStatus());
                }
            }

            // A failure is silent, and the previously stored switch values stay in effect.
            @Override
            protected void onFailure(String msg) {
            }
        });
    }

    /**
     * 加载资源配置域名
     */
    private void loadResourceUrls() {
        String url = ApiUrls.getBaseUrl() + "api.php/v3/resource_url";
        ApiClient.getDefaultService().requestResourceUrl(url).enqueue(new HttpCallback<ResourceUrlBean>() {
            @Override
            protected void onSuccess(Call<ResourceUrlBean> call, Response<ResourceUrlBean> response) {
                ResourceUrlBean body = response.body();
                // Domains are saved only on status "1", but finishLoading still runs for any other
                // status.
                if ("1".equals(body.getStatus())) {
                    applyResourceUrl(body.getData());
                    applyZipUrl(body.getData());
                }
                finishLoading();
            }

            @Override
            protected void onFailure(String msg) {
                Logger.debug("资源配置域名请求异常");
                // Failure also proceeds to the icon library request, which then works with
                // whatever domains are already stored.
                finishLoading();
            }
        });
    }

    /**
     * 加载内容开关，包括自媒体和直客
     */
    private void loadOpenTypes() {
        String url = ApiUrls.getBaseUrl() + "api.php/v2/get_all_switch";
        String oneKey = "2";
        String twoKey = App.get().versionName;
        String threeKey = App.get().channel;
        String fourKey = ThreadUtils.getTimestamp() + "";
        String fiveKey = ThreadUtils.getUuid();
        String sixKey = App.get().versionCode + "";
        // The request below reads the timestamp and uuid again instead of reusing these locals, so
        // the logged values may not match the ones actually sent.
        Logger.debug("requestOpenType data = " + "2|" + twoKey + "|" + threeKey + "|" + fourKey + "|" + fiveKey + "|" + sixKey);

        ApiClient.getDefaultService().requestOpenType(url, oneKey, App.get().versionName, App.get().channel, ThreadUtils.getTimestamp() + "", ThreadUtils.getUuid(), App.get().versionCode + "").enqueue(new HttpCallback<OpenTypeBean>() {
            @Override
            public void onSuccess(Call<OpenTypeBean> call, Response<OpenTypeBean> response) {
                applyOpenType(response.body());
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("自媒体开关请求异常");
                // On failure ads are still dispatched, using the switch values stored by an
                // earlier run.
                AdDispatcher.getInstance().dispatchAd();
            }
        });
    }


    /**
     * 应用直客和自媒体开关配置
     *
     * @param body 请求状态
     */
    private void applyOpenType(OpenTypeBean body) {
        // Sections are applied in the order media, direct ad, third-party ad. If a later section
        // throws, the values already written stay stored, and the error is only logged.
        try {
            if ("1".equals(body.getStatus())) {
                OpenTypeBean.DataBean dataBean = body.getData();
                if (dataBean != null) {
                    applyMedia(dataBean.getMedia());
                    applyAd(dataBean.getAd());
                    applyThirdAd(dataBean.getThirdAd());
                }
            }
        } catch (Exception e) {
            Logger.error("openstatus 数据异常");
            e.printStackTrace();
        }
        // dispatchAd runs after every response, parsed or not, so ad start-up never waits on valid
        // data.
        AdDispatcher.getInstance().dispatchAd();
    }

    /**
     * 应用第三方广告配置数据
     *
     * @param thirdAd 第三方广告开关对象
     */
    private void applyThirdAd(OpenTypeBean.DataBean.ThirdAdBean thirdAd) {
        // Each value is written to SharedPreferences first and then reported; in debug builds only
        // the write happens.
        SpUtils.putString("thirdad_banner_state", thirdAd.getBanner());
        logThirdAd("thirdad_banner_state", thirdAd.getBanner());
        SpUtils.putString("thirdad_startup_state", thirdAd.getStartUp());
        logThirdAd("thirdad_startup_state", thirdAd.getStartUp());
        SpUtils.putString("thirdad_network_state", thirdAd.getNetWork());
        logThirdAd("thirdad_network_state", thirdAd.getNetWork());
        LogHelper.logMessage("第三方和sdk广告:游戏内banner ＝ " + thirdAd.getBanner() + "|开屏 ＝ " + thirdAd.getStartUp() + "|网络开关 ＝ " + thirdAd.getNetWork());
    }

    /**
     * 应用直客开关配置数据
     *
     * @param ad 广告对象
     */
    private void applyAd(OpenTypeBean.DataBean.AdBean ad) {
        // Eight direct-ad switches are stored, each under its own key and each followed by its
        // statistics event.
        SpUtils.putString("ad_banner", ad.getBanner());
        logAd("ad_banner", ad.getBanner());
        SpUtils.putString("ad_startup_state", ad.getStartUp());
        logAd("ad_startup_state", ad.getStartUp());
        SpUtils.putString("ad_infix_state", ad.getInfix());
        logAd("ad_infix_state", ad.getInfix());
        SpUtils.putString("ad_parent_banner_state", ad.getParentBanner());
        logAd("ad_parent_banner_state", ad.getParentBanner());
        SpUtils.putString("ad_paster_state", ad.getPaster());
        logAd("ad_paster_state", ad.getPaster());
        SpUtils.putString("ad_rest_state", ad.getRest());
        logAd("ad_rest_state", ad.getRest());
        SpUtils.putString("ad_unlock_state", ad.getUnlock());
        logAd("ad_unlock_state", ad.getUnlock());
        SpUtils.putString("ad_custom_state", ad.getCustom());
        logAd("ad_custom_state", ad.getCustom());
        LogHelper.logMessage("直客:" + "开屏 ＝ " + ad.getStartUp() + "|插屏 ＝ " + ad.getInfix() + "|家长中心banner ＝ " + ad.getParentBanner() + "|mv贴片 ＝ " + ad.getPaster() + "|游戏内banner ＝ " + ad.getBanner() + "|休息 ＝ " + ad.getRest() + "|解锁 ＝ " + ad.getUnlock() + "|定制广告 ＝ " + ad.getCustom());
    }

    /**
     * 应用自媒体开关配置数据
     *
     * @param dataBean 自媒体对象
     */
    private void applyMedia(OpenTypeBean.DataBean.MediaBean dataBean) {
        // Custom-media values are stored and reported in every build, because logMedia has no
        // debug check.
        SpUtils.putString("banner", dataBean.getBanner());
        logMedia("banner", dataBean.getBanner());
        SpUtils.putString("startup_state", dataBean.getStartUp());
        logMedia("startup_state", dataBean.getStartUp());
        SpUtils.putString("shutdown_state", dataBean.getShutDown());
        logMedia("shutdown_state", dataBean.getShutDown());
        SpUtils.putString("infix_state", dataBean.getInfix());
        logMedia("infix_state", dataBean.getInfix());
        SpUtils.putString("welcome_re_state", dataBean.getWelcomeRe());
        logMedia("welcome_re_state", dataBean.getWelcomeRe());
        SpUtils.putString("game_re_state", dataBean.getGameRe());
        logMedia("game_re_state", dataBean.getGameRe());
        SpUtils.putString("push_state", dataBean.getPush());
        logMedia("push_state", dataBean.getPush());
        SpUtils.putString("box_state", dataBean.getBox());
        logMedia("box_state", dataBean.getBox());
        SpUtils.putString("introduction_state", dataBean.getIntroduction());
        logMedia("introduction_state", dataBean.getIntroduction());
        SpUtils.putString("natural_state", dataBean.getNatural());
        logMedia("natural_state", dataBean.getNatural());
        SpUtils.putString("mv_re_state", dataBean.getMvRe());
        logMedia("mv_re_state", dataBean.getMvRe());
        SpUtils.putString("download_state", dataBean.getDonwloadType());
        logMedia("download_state", dataBean.getDonwloadType());
        SpUtils.putString("pay4ad_state", dataBean.getPay4Ad());
        logMedia("pay4ad_state", dataBean.getPay4Ad());
        SpUtils.putString("ad_wall_state", dataBean.getAdWallState());
        logMedia("ad_wall_state", dataBean.getAdWallState());
        SpUtils.putString("box_style", dataBean.getBoxStyle());
        logMedia("box_style", dataBean.getBoxStyle());
        LogHelper.logMessage("自媒体:开屏 ＝ " + dataBean.getStartUp() + "|退屏 ＝ " + dataBean.getShutDown() + "|插屏 ＝ " + dataBean.getInfix() + "|欢迎页面左下角 ＝ " + dataBean.getWelcomeRe() + "|游戏内互推 ＝ " + dataBean.getGameRe() + "|推送 ＝ " + dataBean.getPush() + "|巴士车盒子 ＝ " + dataBean.getBox() + "|巴士车盒子样式 ＝ " + dataBean.getBoxStyle() + "|博士帽 ＝ " + dataBean.getIntroduction() + "|原生广告 ＝ " + dataBean.getNatural() + "|mv左侧推荐 ＝ " + dataBean.getMvRe() + "|apk下载类型 ＝ " + dataBean.getDonwloadType() + "|付费去广告开关展示 ＝ " + dataBean.getPay4Ad() + "|9logo ＝ " + dataBean.getAdWallState() +"|游戏内banner ＝ " + dataBean.getBanner());
    }

    /**
     * 打印自媒体开关状态log
     *
     * @param spConstants sp数据对应的key
     * @param value       开关value
     */
    private void logMedia(String spConstants, String value) {
        // 调用中央统计接口
        logEvent("自媒体", spConstants + "_" + value);
    }

    /**
     * 打印直客开关状态log
     *
     * @param spConstants sp数据对应的key
     * @param value       开关value
     */
    private void logAd(String spConstants, String value) {
        // In debug builds the switch values are still stored; only the statistics event is
        // skipped.
        if (ApkUtil.isDebugMode()) {
            return;
        }
        // 调用中央统计接口
        logEvent("直客", spConstants + "_" + value);
    }

    /**
     * 打印第三方广告开关状态log
     *
     * @param spConstants sp数据对应的key
     * @param value       开关value
     */
    private void logThirdAd(String spConstants, String value) {
        if (ApkUtil.isDebugMode()) {
            return;
        }
        // 调用中央统计接口
        logEvent("第三方广告", spConstants + "_" + value);
    }

    /**
     * 上报开关状态统计事件
     */
    private void logEvent(String state, String content) {
        // Every switch event goes under the same event id, with the category as the state and
        // "key_value" as the content; for example, key banner with value 1 sends "banner_1".
        StatisticsManager.getInstance().recordEventWithValue("D56965EB25FC413890D66E3A2FFDC85D", state, content);
    }

    /**
     * 域名请求结束后调用
     */
    private void finishLoading() {
        // 域名走完拉配置
        BoxBridge.requestIconLib();
    }

    /**
     * 更新域名
     *
     * @param data 域名
     */
    private void applyResourceUrl(ResourceUrlBean.DataBean data) {
        // 存储域名
        if (data != null) {
            // The domain is saved under "resource_url" and the zip domain under "zip_url", in the
            // same store.
            String extraDomain = data.getDomain();
            saveDomain(extraDomain, "resource_url");
        }
    }

    /**
     * 更新Zip包域名
     *
     * @param data 域名
     */
    private void applyZipUrl(ResourceUrlBean.DataBean data) {
        if (data != null) {
            String extraZip = data.getDomainZip();
            saveDomain(extraZip, "zip_url");
        }
    }

    /**
     * 存储域名到钥匙串中
     *
     * @param domain 域名
     * @param key    key
     */
    private void saveDomain(String domain, String key) {
        String localDomain;
        // App.useKeyChain decides which store is read here and which is written below, so reads
        // and writes always use the same store.
        if (App.useKeyChain) {
            localDomain = KeyChain.getInstance().get(key);
        } else {
            localDomain = SpUtils.getString(key, "");
        }
        Logger.debug("域名 === " + domain);
        Logger.debug("本地域名 === " + localDomain);
        // A write happens only when the value differs; TextUtils.equals counts two nulls as equal,
        // so for example "a.com" against a stored "a.com" writes nothing.
        if (!TextUtils.equals(domain, localDomain)) {
            if (App.useKeyChain) {
                KeyChain.getInstance().put(key, domain);
            } else {
                SpUtils.putString(key, domain);
            }
        }
    }

    /**
     * 获取网页代码
     *
     * @param url
     */
    public void fetchUrl(String url) {
        // The secondary service is used here; the response body is ignored and only success or
        // failure is logged.
        ApiClient.getSecondaryService().fetchRaw(url).enqueue(new HttpCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                Logger.debug("onSuccess");
            }

            @Override
            protected void onFailure(String msg) {
                Logger.debug("onFail");
            }
        });
    }
}
