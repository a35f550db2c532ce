/*
 * Starts ad APK downloads and installs through ApkDownloader and ApkInstaller, and turns their
 * progress callbacks into statistics events. Each public method wraps its request in a
 * DownloadInfo or ApkInfo together with an inner listener; the listener reports the step and then
 * forwards it to an optional caller listener. When no caller listener is set, a finished download
 * is passed straight to the installer. For reporting, an asset string that starts with "{" is
 * parsed as a JSON self-made ad; any other string is either a special type, recorded through
 * StatisticsManager, or a general type, sent through AdUtils.sendAdStats, and each path maps type
 * codes to fixed event ids. A single shared instance is reached through getInstance.
 */
package com.jalnoren.manager;

import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.util.download.ApkDownloader;
import com.jalnoren.util.download.ApkInfo;
import com.jalnoren.util.download.ApkInstallListener;
import com.jalnoren.util.download.ApkInstaller;
import com.jalnoren.util.download.DownloadInfo;
import com.jalnoren.util.download.DownloadListener2;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.Logger;
import com.google.gson.Gson;

/**
 * 下载管理类
 */
public class AdDownloader {

    //下载监听
    private DownloadStateListener stateListener;
    //安装监听
    private InstallStateListener installListener;

    /**
     * Private so that the only instance is the one built by InstanceHolder.
     */
    private AdDownloader() {
    }

    /**
     * The holder class is loaded, and the instance built, only on the first call; every later call
     * returns that same object.
     */
    public static AdDownloader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Built on first use and then reused by every default download. Its next listener is never
     * set, so downloadComplete always takes the auto-install branch for these downloads.
     */
    private DownloadStateListener getStateListener() {
        if (stateListener == null)
            stateListener = new DownloadStateListener();
        return stateListener;
    }

    /**
     * A new listener for each call, so a caller's listener is never shared with other downloads.
     * If l2 is null this behaves like the default listener, including auto-install on completion.
     */
    private DownloadStateListener createStateListener(DownloadListener2 l2) {
        DownloadStateListener stateListener = new DownloadStateListener();
        stateListener.setNextListener(l2);
        return stateListener;
    }

    /**
     * Built on first use and shared by every install that has no caller listener; its next
     * listener stays null, so it only reports.
     */
    private InstallStateListener getInstallListener() {
        if (installListener == null)
            installListener = new InstallStateListener();
        return installListener;
    }

    /**
     * A fresh wrapper for each install, so it reports the install stages first and then calls the
     * given listener.
     */
    private InstallStateListener createInstallListener(ApkInstallListener apkInstallListener) {
        InstallStateListener listener = new InstallStateListener();
        listener.setNextListener(apkInstallListener);
        return listener;
    }

    /**
     * 下载，使用默认下载监听
     */
    public void enqueueDownload(String name, String url) {
        // The name is passed as two of the DownloadInfo constructor arguments, and the shared
        // default listener means the APK is installed automatically once the download completes.
        DownloadInfo info = new DownloadInfo(url, name, name, getStateListener());
        ApkDownloader.getInstance().download(info);
    }

    /**
     * 自定义地址下载
     */
    public void enqueueDownloadWithPaths(String url, String fileName, String dir, String label) {
        Logger.info("download url = " + url);
        // Uses the shared listener, so as with enqueueDownload the file is installed automatically
        // on completion.
        DownloadInfo info = new DownloadInfo(url, fileName, dir, label, getStateListener());
        ApkDownloader.getInstance().download(info);
    }

    /**
     * 自定义地址下载
     * 并且监听下载状态
     */
    public void enqueueDownloadWithListener(String url, String fileName, String dir, String label, DownloadListener2 listener) {
        Logger.info("download url = " + url);
        // Because the wrapper has a next listener, completion is forwarded to the caller and no
        // automatic install is started; the caller decides what to do next.
        DownloadInfo info = new DownloadInfo(url, fileName, dir, label, createStateListener(listener));
        ApkDownloader.getInstance().download(info);
    }

    /**
     * 安装apk
     *
     * @param name apk name
     * @param url  apk url
     */
    public void queueInstall(String name, String url) {
        // Install events are reported through the shared listener; the caller gets no callback.
        ApkInfo info = new ApkInfo(name, url);
        info.setListener(getInstallListener());
        ApkInstaller.getInstance().installApk(info);
    }

    /**
     * 安装apk，
     * 并监听安装状态
     */
    public void queueInstallWithListener(String name, String url, ApkInstallListener apkInstallListener) {
        // The caller's listener is called only after each install stage has been reported.
        ApkInfo info = new ApkInfo(name, url);
        info.setListener(createInstallListener(apkInstallListener));
        ApkInstaller.getInstance().installApk(info);
    }

    /**
     * 通过 installFromExternal 安装
     */
    public void queueInstallWithPriority(String name, String url) {
        // Same reporting as queueInstall, but the request goes through installFromExternal instead
        // of installApk.
        ApkInfo info = new ApkInfo(name, url);
        info.setListener(getInstallListener());
        ApkInstaller.getInstance().installFromExternal(info);
    }

    /**
     * Called for both a fresh start and a resumed download. assetName must not be null, because
     * startsWith is called on it directly.
     */
    private void reportDownloadStart(String assetName) {
        Logger.info("apk统计 下载apk" + assetName);
        String adType = "0";
        // Stays "0" if getAdType throws. "0" matches no case in either switch below, so nothing is
        // reported; for example, a malformed asset string still reaches the switch but records no
        // event.
        if (assetName.startsWith("{")) {
            //自制广告
            reportSelfAdDownload(assetName);
            return;
        }
        //集合广告
        try {
            // Only exceptions from the type lookup are caught here; exceptions from isSpecialType
            // or from the report methods reach the download callback.
            adType = AdUtils.getAdType(assetName);
        } catch (Exception e) {
            Logger.error("adType异常");
        }
        // The special-type path records through StatisticsManager with the ad name as label, while
        // the general path sends the whole asset string through AdUtils.sendAdStats.
        if (AdUtils.isSpecialType(assetName)) {
            //指定类型上报
            reportDownloadByType(adType, assetName);
        } else {
            reportDownloadEvent(adType, assetName);
        }
    }

    /**
     * 指定类型上报
     *
     * @param adType 广告类型
     */
    private void reportDownloadByType(String adType, String asset) {
        // An empty event at the end means nothing is recorded.
        String event = "";
        // Set to false only in the default branch, where the event stays empty, so every event
        // that is actually recorded is sent with needReplace true.
        boolean needReplace = true;
        String adName = AdUtils.getAdName(asset);
        // Supported special types are "1", "3", "10", "16", "17" and "18"; any other code,
        // including the fallback "0", records nothing.
        switch (adType) {
            case "1":
                event = "D5DF1AE929D342BF75BA5DE593AE1624";
                break;
            case "3":
                event = "CD5F7EAA694DDD5067695067E9C890D9";
                break;
            case "10":
                event = "979A6A675068616AE03021DB81CE7D85";
                break;
            case "16":
                // Type "16" has two event ids, chosen by a second field taken from the asset
                // string.
                event = resolveDownloadId(asset);
                break;
            case "17":
                event = "215A7D179D99EE45F48FE930B6CD308D";
                break;
            case "18":
                event = "FA2686923259F77CBB7778B377F506E5";
                break;
            default:
                needReplace = false;
                break;
        }
        // Skips the record when the type was not matched.
        if (!TextUtils.isEmpty(event)) {
            StatisticsManager.getInstance().recordEventWithLabelAndFlag(event, adName, needReplace);
        }
    }

    /**
     * 获取下载的 event id
     */
    private String resolveDownloadId(String asset) {
        // Takes the second element of the split asset string, so splitAdInfo must return at least
        // two elements. Only the exact value "1" picks the first id; anything else, including an
        // empty string, picks the second.
        String result = AdUtils.splitAdInfo(asset)[1];
        if ("1".equals(result)) {
            return "7212A43813D42ADA2C0E5FC24C74A4EF";
        } else {
            return "1027661357BD67EE539DE41B3D95A0B9";
        }
    }

    /**
     * 全广告事件上报
     */
    private void reportDownloadEvent(String adType, String asset) {
        // Types without a case here, and types "8" and "36", leave the event empty, so sendAdStats
        // is not called for them.
        String event = "";
        switch (adType) {
            case "1":
                event = "d716026a67684c4895e7ff0db8917512";
                break;
            case "2":
                event = "aeb35d2b061641c58cd7ae90d5d09b85";
                break;
            case "3":
                event = "47bc5f5a68794230b2951bc2becb7da4";
                break;
            case "4":
                event = "197E95300C8A815ED700341882333136";
                break;
            case "6":
                event = "9F262CFBF94781AEE6DB8963E1D8AEF8";
                break;
            case "7":
                event = "E610E0B2805E88ABA67D874D28D7D7B3";
                break;
            case "13":
                event = "0B102EEA3541B13D399A79ACED0E5B2C";
                break;
            case "33":
                event = "8160bd0f-20dd-4bc9-a230-c763e85b4f90";
                break;
            // Type "8" shows a toast and type "36" shows an error message instead of sending a
            // statistics event.
            case "8":
                AdUtils.showToast("下载apk");
                break;
            case "36":
                AdUtils.showError("请求下载");
                break;
        }

        // The full asset string is sent with the event, not just the ad name.
        if (!TextUtils.isEmpty(event)) {
            AdUtils.sendAdStats(event, asset);
        }
    }

    /**
     * adName is the download's file name and is used only for the type "33" analytics record in
     * reportCompletedEvent. assetName must not be null, as in reportDownloadStart.
     */
    private void reportDownloadCompleted(String assetName, String adName) {
        Logger.info("apk统计 下载完成" + assetName);
        String adType = "0";
        // A self-made ad is reported only through the JSON path; the type lookup is skipped for
        // it.
        if (assetName.startsWith("{")) {
            //自制广告
            reportSelfAdCompleted(assetName);
            return;
        }

        try {
            adType = AdUtils.getAdType(assetName);
        } catch (Exception e) {
            Logger.error("adType异常");
        }
        // Uses the same split as reportDownloadStart, so a given asset string goes down the same
        // path at start and at completion.
        if (AdUtils.isSpecialType(assetName)) {
            //特殊类型上报
            reportCompletedByType(adType, assetName);
        } else {
            reportCompletedEvent(adType, assetName, adName);
        }
    }

    /**
     * 特殊类型上报
     */
    private void reportCompletedByType(String adType, String asset) {
        // As in reportDownloadByType, an unmatched type leaves the event empty and records
        // nothing; matched types are always recorded with needReplace true.
        String event = "";
        boolean needReplace = true;
        String name = AdUtils.getAdName(asset);
        switch (adType) {
            case "1":
                event = "CEBB467BBF3665B9C0884C96883893B8";
                break;
            case "3":
                event = "C74D1139D51F0BDD27A3EDCC11A36529";
                break;
            case "10":
                event = "91837DBFB8AA9764A5BECDDC4D419A73";
                break;
            case "16":
                event = resolveCompletedId(asset);
                break;
            case "17":
                event = "7BC0C0B33BEC5CA62DDF1B512353623B";
                break;
            case "18":
                event = "5098F7C0280058B4DD9689C9B221A55E";
                break;
            default:
                needReplace = false;
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            StatisticsManager.getInstance().recordEventWithLabelAndFlag(event, name, needReplace);
        }
    }

    /**
     * 下载完成 Event
     */
    private String resolveCompletedId(String asset) {
        // Same rule as resolveDownloadId: the second split field equal to "1" selects the first
        // id, anything else the second, and at least two fields are needed.
        String result = AdUtils.splitAdInfo(asset)[1];
        if ("1".equals(result)) {
            return "83EF66D866A4CD449DF49E66A2CD20CA";
        } else {
            return "016C9FD9A2ECCC3E4031804D8FD0EBD4";
        }
    }

    /**
     * 全广告下载完成事件
     */
    private void reportCompletedEvent(String adType, String asset, String adName) {
        // Compared with the download-start table, this adds type "14" and gives type "33" an extra
        // analytics record.
        String event = "";
        switch (adType) {
            case "1":
                event = "418e3b49b3ba493dae094fa0d55e434c";
                break;
            case "2":
                event = "ce0cb2ba893141279cfd1b2037759d8f";
                break;
            case "3":
                event = "ae74ab1a57ff43e78195b5c93089ec61";
                break;
            case "4":
                event = "660AFD568192E1F9D8FB48222CCE589E";
                break;
            case "6":
                event = "2858F0B69DE0270340DE6804BBEDA575";
                break;
            case "7":
                event = "F3511999C7AD97C7895AF27048FAB1F4";
                break;
            case "13":
                event = "247CF3DC7F1324D130F2E48DE3EFAC86";
                break;
            case "14":
                event = "66bbf29f0322412bbfe52fcc0bc96e6c";
                break;
            case "8":
                AdUtils.showToast("下载apk完成");
                break;
            case "36":
                AdUtils.showError("下载完成");
                break;
            // Type "33" is reported twice: once here to AnalyticsAgent with the file name as
            // label, and again below through sendAdStats, because the event is not empty.
            case "33":
                event = "efd0cebc-78ad-4f87-a232-ac8a3533c142";
                AnalyticsAgent.getInstance().recordEventWithLabel(event, adName);
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            AdUtils.sendAdStats(event, asset);
        }
    }

    /**
     * assetName here is the ApkInfo label. Types are routed as in the download reports, but each
     * path uses its own install-start table.
     */
    private void reportInstallStart(String assetName) {
        Logger.info("apk统计 安装apk" + assetName);
        String adType = "0";
        if (assetName.startsWith("{")) {
            //自制广告
            reportSelfAdStart(assetName);
            return;
        }

        try {
            adType = AdUtils.getAdType(assetName);
        } catch (Exception e) {
            Logger.error("adType异常");
        }
        if (AdUtils.isSpecialType(assetName)) {
            //特殊类型上报
            reportInstallByType(adType, assetName);
        } else {
            //集合上报
            reportInstallEvent(adType, assetName);
        }
    }

    /**
     * 指定类型上报安装
     */
    private void reportInstallByType(String adType, String asset) {
        // The flag follows the same rule as in the download tables: it is false only when no event
        // is recorded.
        String event = "";
        String adName = AdUtils.getAdName(asset);
        boolean needReplaceData = true;
        switch (adType) {
            case "1":
                event = "22862B4BB7CB9A61EA7E4CAFA57E849A";
                break;
            case "3":
                event = "A8D5B9855138B4FA329A3596CE14FDB1";
                break;
            case "10":
                event = "DEBC6243D778CEB3EDA7E70E5933E40A";
                break;
            case "16":
                event = resolveInstallId(asset);
                break;
            case "17":
                event = "87E5619D38B9101A08D423DEC7E1E261";
                break;
            case "18":
                event = "FE3B30EC5EF1D2734FAA73FD2D622871";
                break;
            default:
                needReplaceData = false;
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            StatisticsManager.getInstance().recordEventWithLabelAndFlag(event, adName, needReplaceData);
        }
    }

    /**
     * 安装 event id
     */
    private String resolveInstallId(String asset) {
        // Type "16" install id: "1" in the second split field selects the first id, anything else
        // the second.
        String result = AdUtils.splitAdInfo(asset)[1];
        if ("1".equals(result)) {
            return "333A15A044209678BE5ACE259CB5372A";
        } else {
            return "90940EBA7065DFE530427F4E5285676D";
        }
    }

    /**
     * 全广告安装上报
     */
    private void reportInstallEvent(String adType, String asset) {
        // Types "36" and unlisted codes send nothing; type "8" depends on the ad category.
        String event = "";
        switch (adType) {
            case "1":
                event = "0a61410f0f0e482192367048c552944d";
                break;
            case "2":
                event = "6d892f1805c24e87b1c2874fe9e11812";
                break;
            case "3":
                event = "14064e42231447ea9bb53c75c4d309e4";
                break;
            case "4":
                event = "78114F2CD1490EC2C242639999597EE4";
                break;
            case "6":
                event = "7870B4D23B731C877E401DD24CA7E051";
                break;
            case "7":
                event = "066738AB89E76BCFF35ACBAB56E1E058";
                break;
            // For type "8", one specific category only shows a toast; every other category,
            // including a null one, sends the event, since equals is called on the literal.
            case "8":
                if ("大全".equals(AdUtils.getAdCategory(asset))) {
                    AdUtils.showToast("请求安装apk");
                } else {
                    event = "ddd74ab3f4554463a73b1b0a204871d7";
                }
                break;
            case "13":
                event = "F1BFD70F071797A2AF98AC3FF00DD6A5";
                break;
            case "33":
                event = "fe7c2966-3005-4dd3-931e-760f63f454a6";
                break;
            case "36":
                AdUtils.showError("请求安装");
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            AdUtils.sendAdStats(event, asset);
        }
    }

    /**
     * adName is the ApkInfo name and is used only by the type "33" analytics record. This runs
     * after the fixed install-complete event that onInstallComplete records for every install.
     */
    private void reportInstallCompleted(String assetName, String adName) {
        String adType = "0";
        Logger.info("apk统计 安装完成" + assetName);
        if (assetName.startsWith("{")) {
            //自制广告
            reportSelfAdInstalled(assetName);
            return;
        }

        try {
            adType = AdUtils.getAdType(assetName);
        } catch (Exception e) {
            Logger.error("adType异常");
        }
        if (AdUtils.isSpecialType(assetName)) {
            //特殊类型上报
            reportInstallCompletedByType(adType, assetName);
        } else {
            reportInstallCompletedEvent(adType, assetName, adName);
        }
    }

    /**
     * 特殊类型上报
     */
    private void reportInstallCompletedByType(String adType, String asset) {
        // Same shape as the other special-type tables: six matched types, each recorded with the
        // ad name and a replace flag of true.
        String event = "";
        String adName = AdUtils.getAdName(asset);
        boolean needReplaceData = true;
        switch (adType) {
            case "1":
                event = "1AB17F2743BC86FA7DD09E56A7D1590B";
                break;
            case "3":
                event = "EE15E6B95E5E8B62BD124CE208FFD38E";
                break;
            case "10":
                event = "FE5D411A52D1EEB82AF0C0770501CC97";
                break;
            case "16":
                event = resolveInstallCompletedId(asset);
                break;
            case "17":
                event = "36FF2C069475C9EA884B610DB6B2A0ED";
                break;
            case "18":
                event = "3A4023936E2F459B18A5952565877583";
                break;
            default:
                needReplaceData = false;
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            StatisticsManager.getInstance().recordEventWithLabelAndFlag(event, adName, needReplaceData);
        }
    }

    /**
     * 安装完成 Event
     */
    private String resolveInstallCompletedId(String asset) {
        String result = AdUtils.splitAdInfo(asset)[1];
        if ("1".equals(result)) {
            return "706429DFBD24CD73A97B1F05B3632D11";
        } else {
            return "AD0F956C5F2C5735B1F0940440C5B194";
        }
    }

    /**
     * 全广告安装完成上报
     */
    private void reportInstallCompletedEvent(String adType, String asset, String adName) {
        // The widest table: besides the shared codes it adds "14", "30" to "32", "34" and "35".
        // Types "30", "31" and "36" show UI instead of sending events.
        String event = "";
        switch (adType) {
            case "1":
                event = "b166bb0133864069b0e59fced80d472b";
                break;
            case "2":
                event = "0ac06b84f9db40af997102c13e6d0902";
                break;
            case "3":
                event = "d216e70441ed4889b127cba5a53abeee";
                break;
            case "4":
                event = "644828FAEA3E62B2ECCF974B998076B2";
                break;
            case "6":
                event = "094F6C2B22CECF64B0AE3E60362292F3";
                break;
            case "7":
                event = "918B242C6C63C776936B3C5EB149F675";
                break;
            // The same category check as in the install-start report: the special category gets a
            // toast, any other category gets the event.
            case "8":
                if ("大全".equals(AdUtils.getAdCategory(asset))) {
                    AdUtils.showToast("安装apk完成");
                } else {
                    event = "6a46a24d45134409adf8154859f27bbd";
                }
                break;
            case "13":
                event = "F65A8043B674C752E4D40F86854CE80C";
                break;
            // Type "33" is reported both to AnalyticsAgent, with the APK name, and through
            // sendAdStats.
            case "33":
                event = "2681c322-7648-4990-9e72-2fc14b0e899d";
                AnalyticsAgent.getInstance().recordEventWithLabel(event, adName);
                break;
            case "34":
                event = "64668AD6E127937DEA9305F103011857";
                break;
            case "32":
                event = "4E108AFFD74948B16A58E99BB01532E5";
                break;
            case "14":
                event = "d4e9e80e14b249fa9870168d8d6fceaa";
                break;
            case "35":
                event = "CA8684377176AF03EC9ECAC957E3F723";
                break;
            // "30" shows a message built with the asset string and "31" shows a dialog for it;
            // neither sets an event.
            case "30":
                AdUtils.showMessage("安装完成", asset);
                break;
            case "31":
                AdUtils.showDialog(asset);
                break;
            case "36":
                AdUtils.showError("安装完成");
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            AdUtils.sendAdStats(event, asset);
        }
    }

    /**
     * 自制广告下载apk
     */
    private void reportSelfAdDownload(String json) {
        // The asset string is the ad's JSON itself, which is why reportDownloadStart checks for a
        // leading "{".
        Logger.info("download4SelfAdWithJson " + json);
        Gson gson = new Gson();
        // A new Gson is created on each call. The parsed bean's adPos must not be null, because
        // switching on a null String throws.
        ADMediaBean bean = gson.fromJson(json, ADMediaBean.class);
        // Only positions "7" and "37" are reported; any other position is silently ignored.
        // Position "7" records three events, and "37" records one event labelled with the action
        // text.
        switch (bean.getAdPos()) {
            case "7":
                String _id = "c95192fa815b4fb99d6107ded3dbf451";
                String id4 = "E610E0B2805E88ABA67D874D28D7D7B3";
                String id3Poster = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
                reportAdStats(_id, id4, id3Poster, bean);
                break;
            case "37":
                String eventId = "9A85EDA9244177464CA97538205B7C09";
                String action = "下载apk";
                reportSelfAdEvent(eventId, action, bean);
                break;
        }
    }

    /**
     * 自制广告事件上报
     */
    private void reportSelfAdEvent(String eventId, String action, ADMediaBean bean) {
        // Records nothing when there is no bean, no event id or no ad id.
        if (bean == null || TextUtils.isEmpty(eventId) || TextUtils.isEmpty(bean.getAdID()))
            return;
        // Joins the ad id and app key with an underscore, for example ad id "12" and app key "k"
        // give "12_k"; a null app key becomes the text "null".
        String value = bean.getAdID() + "_" + bean.getAppKey();
        StatisticsManager.getInstance().recordEventWithValue(eventId, action, value);
    }

    /**
     * Completion counterpart of reportSelfAdDownload: the same two positions, with different
     * position "7" ids. Position "37" reuses the same event id with a different action text.
     */
    private void reportSelfAdCompleted(String json) {
        Gson gson = new Gson();
        ADMediaBean bean = gson.fromJson(json, ADMediaBean.class);
        switch (bean.getAdPos()) {
            case "7":
                String _id = "dc0a381f997f44079be4af424e9195f0";
                String id4 = "F3511999C7AD97C7895AF27048FAB1F4";
                String id3Poster = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
                reportAdStats(_id, id4, id3Poster, bean);
                break;
            case "37":
                String eventId = "9A85EDA9244177464CA97538205B7C09";
                String action = "下载apk完成";
                reportSelfAdEvent(eventId, action, bean);
                break;
        }
    }

    /**
     * Install-start counterpart, called from reportInstallStart for labels that start with "{".
     */
    private void reportSelfAdStart(String json) {
        Gson gson = new Gson();
        ADMediaBean bean = gson.fromJson(json, ADMediaBean.class);
        switch (bean.getAdPos()) {
            case "7":
                String _id = "7348a86a8dcf461f95bfda43e2e46c09";
                String id4 = "066738AB89E76BCFF35ACBAB56E1E058";
                String id3 = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
                reportAdStats(_id, id4, id3, bean);
                break;
            case "37":
                String eventId = "9A85EDA9244177464CA97538205B7C09";
                String action = "请求安装apk";
                reportSelfAdEvent(eventId, action, bean);
                break;
        }
    }

    /**
     * Install-complete counterpart; position "37" again shares one event id across all four
     * stages, with only the action text differing.
     */
    private void reportSelfAdInstalled(String json) {
        Gson gson = new Gson();
        ADMediaBean bean = gson.fromJson(json, ADMediaBean.class);
        switch (bean.getAdPos()) {
            case "7":
                String _id = "d95ecf79eebf4e07981e7ba1153658bb";
                String id4 = "918B242C6C63C776936B3C5EB149F675";
                String id3 = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
                reportAdStats(_id, id4, id3, bean);
                break;
            case "37":
                String eventId = "9A85EDA9244177464CA97538205B7C09";
                String action = "安装apk完成";
                reportSelfAdEvent(eventId, action, bean);
                break;
        }
    }

    /**
     * 自制广告统计数据
     */
    private void reportAdStats(String _id, String id4, String id3, ADMediaBean bean) {
        // Each id is recorded only if it is non-empty, in a fixed order: id4 with the app id, _id
        // with the position, and id3 with the app key.
        if (!TextUtils.isEmpty(id4)) {
            StatisticsManager.getInstance().recordEventWithValue(id4, bean.getBlockInfo(), bean.getAppId());
        }
        if (!TextUtils.isEmpty(_id)) {
            StatisticsManager.getInstance().recordEventWithValue(_id, bean.getBlockInfo(), bean.getPosition());
        }
        if (!TextUtils.isEmpty(id3)) {
            // Joins block info and position, for example block "B" and position "2" give "B_2".
            String _value = bean.getBlockInfo() + "_" + bean.getPosition();
            StatisticsManager.getInstance().recordEventWithValue(id3, _value, bean.getAppKey());
        }
    }

    /**
     * 下载监听
     */
    private class DownloadStateListener implements DownloadListener2 {

        /**
         * Optional caller listener. When it is null, completion falls back to installing the APK.
         */
        DownloadListener2 nextListener = null;

        public void setNextListener(DownloadListener2 nextListener) {
            this.nextListener = nextListener;
        }

        /**
         * Reporting always happens before the caller's listener is notified.
         */
        @Override
        public void downloadComplete(DownloadInfo downloadInfo) {
            //上报下载完成
            reportDownloadCompleted(downloadInfo.getExtra(), downloadInfo.getFileName());
            // A caller listener takes over completely after completion; no automatic install is
            // started in that case.
            if (nextListener != null) {
                nextListener.downloadComplete(downloadInfo);
            } else {
                // The download's file name and extra are passed as the two ApkInfo constructor
                // arguments, and the shared install listener reports the install stages.
                ApkInfo info = new ApkInfo(downloadInfo.getFileName(), downloadInfo.getExtra());
                info.setListener(getInstallListener());
                ApkInstaller.getInstance().installApk(info);
            }

        }

        /**
         * Each start is reported from the download's extra string.
         */
        @Override
        public void startDownload(DownloadInfo downloadInfo) {
            //上报下载开始
            reportDownloadStart(downloadInfo.getExtra());
            if (nextListener != null) {
                nextListener.startDownload(downloadInfo);
            }
        }

        /**
         * A resumed download is reported with the same start events as a fresh one, so a download
         * that is resumed once produces two start reports.
         */
        @Override
        public void continueDownload(DownloadInfo downloadInfo) {
            //上报下载开始
            reportDownloadStart(downloadInfo.getExtra());
            if (nextListener != null) {
                nextListener.continueDownload(downloadInfo);
            }
        }
    }

    /**
     * 安装监听
     */
    private class InstallStateListener implements ApkInstallListener {

        /**
         * Optional caller listener, called after each install stage has been reported.
         */
        ApkInstallListener nextListener = null;

        public void setNextListener(ApkInstallListener nextListener) {
            this.nextListener = nextListener;
        }

        /**
         * The start is reported from the APK label, the same value used for the download reports
         * when auto-install passed the download's extra.
         */
        @Override
        public void onInstallStart(ApkInfo apkInfo) {
            //上报安装开始
            reportInstallStart(apkInfo.getLabel());
            if (nextListener != null) {
                nextListener.onInstallStart(apkInfo);
            }
        }

        @Override
        public void onInstallComplete(ApkInfo apkInfo) {
            // This event is recorded for every completed install, whatever the ad type, before the
            // type-specific reporting.
            String eventId = "9be9e6d3-cd91-431e-8891-3554cd7d0d7a";
            String eventInfo = "完成安装";
            AnalyticsAgent.getInstance().recordEventWithValue(eventId, apkInfo.getName(), eventInfo);
            //上报安装完成
            reportInstallCompleted(apkInfo.getLabel(), apkInfo.getName());
            // The caller is notified last, after both completion reports.
            if (nextListener != null) {
                nextListener.onInstallComplete(apkInfo);
            }
        }
    }

    /**
     * 单例内部类
     */
    private static class InstanceHolder {
        /**
         * The JVM initializes this holder once, on the first getInstance call, which builds the
         * single instance.
         */
        private final static AdDownloader instance = new AdDownloader();
    }
}
