/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. getInfo returns a JSON
 * snapshot of installed and missing apps together with the app key, device id and channel. Most
 * other annotated methods pass their arguments straight to AnalyticsAgent; onStop is the exception
 * and goes to AiolosAnalytics. getUrl decrypts a url with a token, and installApk installs a
 * package and reports completion through the abstract updateInstallState, which a subclass
 * supplies. Neither getUrl nor installApk carries the annotation, so a WebView on API 17 or later
 * does not expose them to scripts.
 */
package com.jalnoren.base;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalnoren.aiolos.AiolosAnalytics;
import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.app.App;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BoxInfoBean;
import com.jalnoren.bridge.BoxBridge;
import com.jalnoren.manager.AdDownloader;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.CryptoUtils;
import com.jalnoren.util.device.DeviceUtils;
import com.jalnoren.util.download.ApkInfo;
import com.jalnoren.util.download.ApkInstallListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 盒子JS接口
 */
public abstract class JsBridge {

    //--------------------------获取盒子信息-开始--------------------------
    @JavascriptInterface
    public String getInfo() {
        // The bean is filled in by the steps below, and Gson then turns it into the string
        // returned to the page.
        BoxInfoBean mBoxInfoBean = new BoxInfoBean();
        List<String> enjoyDatas = BoxBridge.getEnjoyDatas();
        List<String> channelApkData = ApkUtil.getChannelApks();
        List<String> apps = new ArrayList<>();//已安装的 enjoyDatas 应用及其他已安装应用
        List<AppInfoBean> installAppList = ApkUtil.getInstalledApps();//盒子已经安装的应用列表
        // First pass, in enjoyDatas order: each enjoyDatas package found in installAppList is
        // added, and break stops at the first match. Example: enjoyDatas [a, b, c] and installed
        // [c, x, a] give apps [a, c]. A package listed twice in enjoyDatas is added twice.
        for (int i = 0; i < enjoyDatas.size(); i++) {
            for (AppInfoBean installApk : installAppList) {
                if (enjoyDatas.get(i).equals(installApk.getPackageName())) {
                    apps.add(enjoyDatas.get(i));
                    break;
                }
            }
        }
        // Second pass, in installed-list order: each installed package not in enjoyDatas is
        // appended. Continuing the example, x is added, so apps becomes [a, c, x].
        for (AppInfoBean mInstallAppBean : installAppList) {//循环已安装列表,不在 enjoyDatas 中的为新应用
            String newPackageName = mInstallAppBean.getPackageName();
            for (String oldPackageName : enjoyDatas) {
                if (oldPackageName.equals(mInstallAppBean.getPackageName())) {
                    // Blanking the name marks the package as already known, and the isEmpty check
                    // below then skips it. An installed entry whose package name is empty is
                    // skipped the same way.
                    newPackageName = "";
                    break;
                }
            }
            if (!TextUtils.isEmpty(newPackageName)) {
                apps.add(newPackageName);
            }
        }
        List<String> installList = new ArrayList<>();
        List<String> uninstallList = new ArrayList<>();
        // uninstallList keeps, in channel-list order, the channel packages that isAppInstalled
        // reports as absent.
        for (String channelApk : channelApkData) {
            if (!ApkUtil.isAppInstalled(channelApk)) {
                uninstallList.add(channelApk);
            }
        }
        // Every collected package is checked again with isAppInstalled, so one that is no longer
        // installed since installAppList was read is left out of the result.
        for (String apk : apps) {
            if (ApkUtil.isAppInstalled(apk)) {
                installList.add(apk);
            }
        }
        mBoxInfoBean.setApps(installList);
        mBoxInfoBean.setUninstall(uninstallList);
        // The app key is read from the application meta-data entry "and_aiolos_appkey".
        mBoxInfoBean.setAppkey(App.getMetaData().getString("and_aiolos_appkey"));
        mBoxInfoBean.setDeviceId(DeviceUtils.getDeviceId(App.get()));
        mBoxInfoBean.setChannelId(App.get().channel);
        Gson gson = new Gson();
        return gson.toJson(mBoxInfoBean);
    }
    //--------------------------获取盒子信息-结束--------------------------

    //--------------------------事件-开始--------------------------

    /**
     * 数值型统计
     *
     * @param statisticsName 事件名：统计项名
     */
    @JavascriptInterface
    public void recordEvent(String statisticsName) {
        // The recordEvent overloads differ by argument count, and each goes to a different
        // AnalyticsAgent method: one argument to recordEvent, two to recordAttributeEvent, three
        // to recordCustomEvent.
        AnalyticsAgent.getInstance().recordEvent(statisticsName);
    }

    /**
     * 属性型统计
     *
     * @param statisticsName   事件名:统计项名
     * @param statisticsAttribute 属性名:属性值
     */
    @JavascriptInterface
    public void recordEvent(String statisticsName, String statisticsAttribute) {
        AnalyticsAgent.getInstance().recordAttributeEvent(statisticsName, statisticsAttribute);
    }

    /**
     * 自定义事件
     *
     * @param statisticsName   事件名：统计项名
     * @param statisticsAttribute 属性名:属性值
     * @param statisticsNumber    数值
     */
    @JavascriptInterface
    public void recordEvent(String statisticsName, String statisticsAttribute, String statisticsNumber) {
        AnalyticsAgent.getInstance().recordCustomEvent(statisticsName, statisticsAttribute, statisticsNumber);
    }


    /**
     * 开始计时    数值型统计
     *
     * @param event 统计项名
     */
    @JavascriptInterface
    public void startEvent(String event) {
        // The startEvent overloads map the same way: one argument to startEvent, two to
        // startAttributeEvent, three to startCustomEvent. endEvent takes only the event name.
        AnalyticsAgent.getInstance().startEvent(event);
    }

    /**
     * 开始计时   属性型统计
     *
     * @param event     事件名
     * @param attribute 属性名
     */
    @JavascriptInterface
    public void startEvent(String event, String attribute) {
        AnalyticsAgent.getInstance().startAttributeEvent(event, attribute);
    }

    /**
     * 开始计时   自定义事件
     *
     * @param eventId       事件名：统计项名
     * @param atribute      属性名:属性值
     * @param valueFromUser 数值
     */
    @JavascriptInterface
    public void startEvent(String eventId, String atribute, String valueFromUser) {
        AnalyticsAgent.getInstance().startCustomEvent(eventId, atribute, valueFromUser);
    }

    /**
     * 结束计时
     *
     * @param event 统计项名
     */
    @JavascriptInterface
    public void endEvent(String event) {
        AnalyticsAgent.getInstance().endEvent(event);
    }
    //--------------------------事件-结束--------------------------

    //--------------------------事件统计-开始--------------------------

    /**
     * 属性型统计
     *
     * @param event     事件名
     * @param attribute 属性名
     */
    @JavascriptInterface
    public void startTrack(String event, String attribute) {
        AnalyticsAgent.getInstance().startTrack(event, attribute);
    }

    /**
     * 自定义事件
     *
     * @param eventId    事件名：统计项名
     * @param interval   属性名:属性值
     * @param valueFromUser 数值
     */
    @JavascriptInterface
    public void startTrack(String eventId, String interval, String valueFromUser) {
        // interval is passed unchanged as the second argument of startCustomTrack.
        AnalyticsAgent.getInstance().startCustomTrack(eventId, interval, valueFromUser);
    }

    /**
     * 自定义事件
     *
     * @param eventId     事件名：统计项名
     * @param attributeMap 属性名:属性值
     */
    @JavascriptInterface
    public void startTrack(String eventId, Map<String, String> attributeMap) {
        AnalyticsAgent.getInstance().startTrackWithMap(eventId, attributeMap);
    }

    /**
     * 自定义事件
     *
     * @param eventId      事件名：统计项名
     * @param valueFromUser 数值
     * @param attributeMap 属性名:属性值
     */
    @JavascriptInterface
    public void startTrack(String eventId, String valueFromUser, Map<String, String> attributeMap) {
        AnalyticsAgent.getInstance().startTrackWithValueMap(eventId, valueFromUser, attributeMap);
    }
    //--------------------------事件统计-结束--------------------------

    //--------------------------统计相关-开始--------------------------
    @JavascriptInterface
    public void startTrackMap(String eventId, String valueFromUser, String attributeMap) {
        // Unlike the Map overloads of startTrack, attributeMap is a plain String here and is
        // passed to AnalyticsAgent without being parsed.
        AnalyticsAgent.getInstance().startTrackMap(eventId, valueFromUser, attributeMap);
    }

    /**
     * 属性型统计，与 startTrack(String, String) 相同
     *
     * @param event 事件
     * @param key   属性的key
     */
    @JavascriptInterface
    public void startTrackMap(String event, String key) {
        // Makes the same AnalyticsAgent.startTrack call as startTrack(String, String).
        AnalyticsAgent.getInstance().startTrack(event, key);
    }

    /**
     * 获取设备id
     */
    @JavascriptInterface
    public String getDeviceid(Context context) {
        // The id comes from AnalyticsAgent for the given context, while getInfo takes its device
        // id from DeviceUtils.getDeviceId(App.get()).
        return AnalyticsAgent.getInstance().getDeviceId(context);
    }

    /**
     * 设置公共属性
     */
    @JavascriptInterface
    public void setCS(String key, String value) {
        // Forwards the key and value to AnalyticsAgent.setCommonProperty.
        AnalyticsAgent.getInstance().setCommonProperty(key, value);
    }

    /**
     * 获取时间戳
     */
    @JavascriptInterface
    public long getTimeStamp() {
        return AnalyticsAgent.getInstance().getTimeStamp();
    }
    //--------------------------统计相关-结束--------------------------

    //--------------------------模块化-开始--------------------------
    /**
     * 退出子模块
     */
    @JavascriptInterface
    public void exitModule(String moduleId) {
        // exitModule and enterModule forward the module id unchanged to AnalyticsAgent.
        AnalyticsAgent.getInstance().exitModule(moduleId);
    }

    /**
     * 进入子模块
     */
    @JavascriptInterface
    public void enterModule(String moduleId) {
        AnalyticsAgent.getInstance().enterModule(moduleId);
    }
    //--------------------------模块化-结束--------------------------

    //--------------------------统计-生命周期-开始--------------------------
    /**
     * 退出
     */
    @JavascriptInterface
    public void onExit() {
        AnalyticsAgent.getInstance().onExit();
    }

    /**
     * 页面重新展示
     */
    @JavascriptInterface
    public void onResume() {
        AnalyticsAgent.getInstance().onResume();
    }

    /**
     * 页面停止展示
     */
    @JavascriptInterface
    public void onStop() {
        // This is the only lifecycle method that calls AiolosAnalytics; onExit, onResume, onPause
        // and onStart call AnalyticsAgent.
        AiolosAnalytics.getInstance().onStop();
    }

    /**
     * 页面隐藏
     */
    @JavascriptInterface
    public void onPause() {
        AnalyticsAgent.getInstance().onPause();
    }

    /**
     * 页面展示
     */
    @JavascriptInterface
    public void onStart() {
        AnalyticsAgent.getInstance().onStart();
    }
    //--------------------------统计-生命周期-结束--------------------------

    //--------------------------token解密-开始--------------------------
    /**
     * token解密，失败时返回 null
     */
    public String getUrl(String url, String tokenValue) {
        String result = null;
        // Any exception thrown while setting the key or decrypting is caught, so result stays null
        // and the caller gets null for a bad url or token instead of an exception.
        try {
            // keySuffix is a static field of CryptoUtils. It is set before decrypt3Des so that
            // this token is used, and it stays set after the method returns, shared by every other
            // CryptoUtils user.
            CryptoUtils.keySuffix = tokenValue;
            result = CryptoUtils.decrypt3Des(url);
        } catch (Exception e) {
        }
        return result;
    }
    //--------------------------token解密-结束--------------------------

    //--------------------------安装Apk-开始--------------------------
    /**
     * 安装应用
     *
     * @param filePath 文件保存路径
     * @param packageName 包名
     */
    public void installApk(String filePath, String packageName) {
        // The install itself is done by the AdDownloader singleton. The listener ignores the start
        // event and reacts only to completion.
        AdDownloader.getInstance().installApk(filePath, packageName, new ApkInstallListener() {
            @Override
            public void onInstallStart(ApkInfo apkInfo) {
            }

            @Override
            public void onInstallComplete(ApkInfo apkInfo) {
                // On completion, the apk name and the literal state code "3" are passed to the
                // subclass through updateInstallState.
                updateInstallState(apkInfo.getName(), "3");
            }
        });

    }
    //--------------------------安装Apk-结束--------------------------

    /**
     * 更新安装应用状态
     *
     * @param name      应用名
     * @param stateCode 状态码
     */
    protected abstract void updateInstallState(String name, String stateCode);

}
