package com.jalnoren.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.RequestSDKKeyBean;
import com.jalnoren.bean.RequestShareKeyBean;
import com.jalnoren.bean.SDKKeyInfoBean;
import com.jalnoren.bean.ShareKeyInfoBean;
import com.jalnoren.network.ApiClient;
import com.jalnoren.bridge.ShareBridge;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.ManifestUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.download.HttpCallback;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * key管理类
 */
public class KeyManager {
    /**
     * Written only by saveShareKeys; null until a share response with data arrives.
     */
    public String wxAppId;
    public String wxAppSecret;
    public String sinaAppId;
    public String sinaAppSecret;
    public String wxTemplateId;

    private static class InstanceHolder {
        // 自行实例化
        private static final KeyManager INSTANCE = new KeyManager();
    }

    /**
     * 静态内部类实现单例
     *
     * @return
     */
    public static KeyManager getInstance() {
        return KeyManager.InstanceHolder.INSTANCE;
    }

    /**
     * The two requests are independent and both are skipped in debug builds; their callbacks may
     * complete in either order.
     */
    public void refresh() {
        loadShareKeys();
        loadSdkKeys();
    }

    /**
     * 加载闪屏、banner的sdk key
     */
    private void loadSdkKeys() {
        if (ApkUtil.isDebugMode()) {
            return;
        }
        String url = ApiUrls.getThirdConfigUrl();
        String oneKey = "2";
        String twoKey = App.get().channel;
        String enKey1 = App.get().versionName;
        String enKey2 = App.get().versionCode + "";
        String enKey3 = ThreadUtils.getTimestamp() + "";
        String enKey4 = ThreadUtils.getUuid();
        ApiClient.getDefaultService()
                .requestSdkKey(url, oneKey, twoKey, enKey2, enKey1, enKey3 ,enKey4)
                .enqueue(new HttpCallback<RequestSDKKeyBean>() {
                    @Override
                    protected void onSuccess(Call<RequestSDKKeyBean> call, Response<RequestSDKKeyBean> response) {
                        RequestSDKKeyBean body = response.body();
                        // Only status "1" is applied; any other status leaves the stored SDK
                        // settings unchanged.
                        if ("1".equals(body.getStatus())) {
                            Logger.log("appkeymanager", new Gson().toJson(body, RequestSDKKeyBean.class));
                            if (body.getData() == null || body.getData().isEmpty()) {
                                return;
                            }
                            // Startup is applied before banner, so when both write A1 for type
                            // "13", the banner value is the one kept.
                            applyStartupSdk(body.getData().get(0).get("1"));
                            applyBannerSdk(body.getData().get(0).get("17"));
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }


    /**
     * 应用banner开关
     *
     * @param bannerSdkKeyInfoBeanList banner数据对象
     */
    private void applyBannerSdk(List<SDKKeyInfoBean> bannerSdkKeyInfoBeanList) {
        if (bannerSdkKeyInfoBeanList == null || bannerSdkKeyInfoBeanList.isEmpty()) {
            return;
        }
        SDKKeyInfoBean bannerInfo = bannerSdkKeyInfoBeanList.get(0);
        String advertiserType = bannerInfo.getAdvertiserType();
        // Public builds remap type "2" to "12" before storing, so BannerManager reads "12" from
        // this value.
        if (AdUtils.isPublicVersion() && TextUtils.equals("2", advertiserType)) {
            advertiserType = "12";
        }
        // The type is stored even when no keys follow, e.g. type "13" with a format other than "7"
        // keeps the earlier A1 and A2.
        SpUtils.putString("BANNER_SDK_TYPE", advertiserType);
        if (TextUtils.equals("2", advertiserType) || TextUtils.equals("12", advertiserType)) {
            // Types "2" and "12" share the same key slots.
            saveIfNotEmpty("A37", bannerInfo.getAdAppId());
            saveIfNotEmpty("A36", bannerInfo.getAdUnitId());
        } else if (TextUtils.equals("13", advertiserType)) {
            if (TextUtils.equals("7", bannerInfo.getAdFormat())) {
                saveIfNotEmpty("A1", bannerInfo.getAdAppId());
                saveIfNotEmpty("A2", bannerInfo.getAdUnitId());
            }
        } else if (TextUtils.equals("11", advertiserType)) {
            saveIfNotEmpty("A4", bannerInfo.getAdAppId());
            saveIfNotEmpty("A6", bannerInfo.getAdUnitId());
        }
    }

    /**
     * 应用闪屏开关
     *
     * @param startupSdkKeyInfoBeanList 闪屏数据对象
     */
    private void applyStartupSdk(List<SDKKeyInfoBean> startupSdkKeyInfoBeanList) {
        if (startupSdkKeyInfoBeanList == null || startupSdkKeyInfoBeanList.isEmpty()) {
            return;
        }
        SDKKeyInfoBean startupKeyInfo = startupSdkKeyInfoBeanList.get(0);
        String advertiserType = startupKeyInfo.getAdvertiserType();
        // The type is stored unconditionally; keys are saved only for type "13" with format "5".
        SpUtils.putString("STARTUP_SDK_TYPE", advertiserType);
        if (TextUtils.equals("13", advertiserType)) {
            if (TextUtils.equals("5", startupKeyInfo.getAdFormat())) {
                saveIfNotEmpty("A1", startupKeyInfo.getAdAppId());
                saveIfNotEmpty("A3_1", startupKeyInfo.getAdUnitId());
            }
        }
    }

    /**
     * 网络请求获取分享参数
     */
    private void loadShareKeys() {
        if (ApkUtil.isDebugMode()) {
            return;
        }
        // 请求url
        String url = ApiUrls.getShareSdkUrl();
        String oneKey = "2";
        String twoKey = App.get().channel;
        String threeKey = App.get().versionName;
        ApiClient.getDefaultService().requestShareKey(url, oneKey, twoKey, threeKey).enqueue(new HttpCallback<RequestShareKeyBean>() {
            @Override
            protected void onSuccess(Call<RequestShareKeyBean> call, Response<RequestShareKeyBean> response) {
                RequestShareKeyBean body = response.body();
                if ("1".equals(body.getStatus())) {
                    Logger.debug("获取分享key成功");
                    // 存到内存
                    List<ShareKeyInfoBean> data = body.getData();
                    // With empty data the share fields keep their previous values, which are null
                    // before the first success.
                    if (data != null && data.size() > 0) {
                        ShareKeyInfoBean shareKeyInfoBean = data.get(0);
                        saveShareKeys(shareKeyInfoBean);
                    }
                    // configShareKey runs on every outcome (success, bad status or failure), so
                    // share setup never waits on a valid response.
                    ShareBridge.configShareKey();
                } else {
                    onShareKeyFailed();
                }
            }

            @Override
            protected void onFailure(String msg) {
                onShareKeyFailed();
            }
        });
    }

    /**
     * 加载分享参数失败
     */
    private void onShareKeyFailed() {
        Logger.debug("获取分享key异常");
        ShareBridge.configShareKey();
    }

    /**
     * 配置分享相关参数
     *
     * @param param 分享参数
     */
    private void saveShareKeys(ShareKeyInfoBean param) {
        wxAppId = param.getWxAppId();
        wxAppSecret = param.getWxAppSecret();
        sinaAppId = param.getSinaAppId();
        sinaAppSecret = param.getSinaAppSecret();
        wxTemplateId = param.getWxTemplateId();
        Logger.debug("appkey mWxAppid = " + wxAppId);
        // 密钥不写入日志
        Logger.debug("appkey mWxAppsecrte = " + (TextUtils.isEmpty(wxAppSecret) ? "" : "******"));
        Logger.debug("appkey mSinaId = " + sinaAppId);
        Logger.debug("appkey mSinaKey = " + (TextUtils.isEmpty(sinaAppSecret) ? "" : "******"));
        Logger.debug("appkey mWxTemplateId = " + wxTemplateId);
    }

    /**
     * 获取Key
     *
     * @param metaDataKey
     * @param key
     * @return
     */
    public static String getKeyOrDefault(String metaDataKey, String key) {
        // The first argument is a value, not a key; only a null or empty value falls back to the
        // local pref read by key.
        String appKey = metaDataKey;
        if (TextUtils.isEmpty(appKey)) {
            // 为空时按key读取本地配置
            appKey = ManifestUtils.getPrefString(key);
        }
        return appKey;
    }

    /**
     * 存储到SP中
     *
     * @param key   key用于存储到SP中
     * @param value 如果不为空，则存储
     */
    private void saveIfNotEmpty(String key, String value) {
        // Empty values never clear a stored key, so the value from an earlier response stays in
        // effect.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SpUtils.putString(key, value);
    }
}
