package com.jalnoren.plugin.babybusad;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.module.view.AdDataView;
import com.jalnoren.plugin.babybusad.promote.PromoteManager;
import com.jalnoren.plugin.babybusad.provider.AdListLoader;
import com.jalnoren.plugin.webview.activity.WebADActivity;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.IntUtils;
import com.jalnoren.util.MarketUtils;

/**
 * 自有广告服务(JalnorenAd)：各广告位的推广数据由 PromoteManager 提供
 */
public class PluginJalnorenAd extends LifecycleListener implements AdDataView {
    /** 外部存储上各应用共用的目录 */
    public static final String JSON_FOLDER_PUB = "/bb_data_pub/";
    public static final String AD_FOLDER_PUB = "/bb_gg_pub/";
    public static final String SELFAD_FOLDER_PUB = "/bb_zmt_pub/";

    @Override
    public String getADData(String adType) {
        return PromoteManager.getInstance().getDataByType(adType);
    }

    @Override
    public String getShowTime(String adType) {
        return PromoteManager.getInstance().loadCache(adType);
    }

    /**
     * 记录一次展示：展示次数key("前缀_广告位_标识")、打开方式(-1为默认图)、展示上限
     */
    @Override
    public void writeShowTime(String browseADs, String adName, String adInitTime) {
        String[] parts = browseADs.split("_");
        AdListLoader loader = parts.length > 2 ? PromoteManager.getInstance().getLoader(parts[1]) : null;
        if (loader != null) {
            loader.updateShowCount(browseADs, adName, adInitTime);
        }
    }

    /**
     * 启动：读取缓存并请求全部广告位
     */
    @Override
    public void startUp() {
        PromoteManager.getInstance().onStart();
        PromoteManager.getInstance().reload();
    }

    @Override
    public String getDefaultData(String adType) {
        AdListLoader loader = PromoteManager.getInstance().getLoader(adType);
        return loader == null ? "" : loader.getDefaultAdData();
    }

    @Override
    public void requestAdList(String type) {
        PromoteManager.getInstance().fetchPromote(type);
    }

    /**
     * 打开广告网页：PromoteManager.onPayResult 依次传入 支付状态、网页地址、广告id、是否系统浏览器("1"用系统浏览器，否则应用内 WebADActivity)
     */
    @Override
    public void openAdWebView(String dFrom, String dDid, String dUrl, String dIap) {
        if (TextUtils.isEmpty(dDid)) {
            return;
        }
        if ("1".equals(dIap)) {
            ApkUtil.openUrl(dDid, 0);
        } else {
            App.get().startActivity(new Intent(App.get(), WebADActivity.class).putExtra("url", dDid)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 点击广告：打开应用、下载或去应用市场
     */
    @Override
    public void addAdWebView(String adServer) {
        ADMediaBean ad = new Gson().fromJson(adServer, ADMediaBean.class);
        if (ad != null) {
            MarketUtils.openLink(ad.getAppLink(), ad.getAppKey(), ad.getAppImagePath(), ad.getAdType(), IntUtils.toIntOrZero(ad.getOpenType()));
        }
    }

    @Override
    public void requestParentCenterAd() {
        PromoteManager.getInstance().fetchSpecial();
    }

    /**
     * 使用本地的广告数据
     */
    @Override
    public void handleLocalData(String data) {
        PromoteManager.getInstance().dispatchResult(data);
    }
}
