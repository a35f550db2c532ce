package com.jalnoren.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.manager.AdDownloader;
import com.jalnoren.bridge.LogHelper;
import com.jalnoren.util.download.DownloadListener2;
import com.google.gson.Gson;

import java.util.List;

/**
 * Description :下载工具类
 */
public class MarketUtils {
    /**
     * Time in ms of the last accepted openLink or openLinkSimple call. Starting at -1 lets the
     * first call always pass the one-second check.
     */
    private static long lastOpenTime = -1;

    /**
     * openWay codes understood by openByStrategy; any other code does nothing there.
     */
    private static final int STRATEGY_MARKET = 1;//打开地址：应用市场下载
    private static final int STRATEGY_BROWSER = 2;//打开地址：应用市场详情页
    private static final int STRATEGY_OTHER = 4;//其他

    /**
     * 启动各大市场
     * <p>
     * idea
     * 1、首先判断是否在渠道列表
     * 2、如果在则判断是哪个渠道下的，然后打开指定的市场
     * 3、如果没有在渠道列表中，那么就打开应用市场仓库
     */
    public static void launchMarketByChannel(String packageName) {
        String channel = App.get().channel;
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Trimmed so the store URIs built later carry no surrounding whitespace.
        packageName = packageName.trim();
        // Each channel code selects one store and unknown codes fall back to openMarketStore. This
        // differs from jumpToMarket only for A030 and A005, which here go through
        // openUrlWithTracking with an empty mark, so the referrer gets the default utm_source.
        switch (channel) {
            case "A001":
                openBaiduMarket(packageName);
                break;
            case "A002":
                openQihooMarket(packageName);
                break;
            case "A003":
                openTencentMarket(packageName);
                break;
            case "A006":
                openWandoujiaMarket(packageName);
                break;
            case "A030":
            case "A005":
                openUrlWithTracking(packageName, "");
                break;
            case "A023_SDK":
            case "A023":
                openHuaweiMarket(packageName);
                break;
            case "A004":
                openXiaomiMarket(packageName);
                break;
            case "A016":
                openOppoMarket(packageName);
                break;
            case "A017":
                openBbkMarket(packageName);
                break;
            case "A022":
                openSamsungMarket(packageName);
                break;
            default:
                openMarketStore(packageName);
                break;
        }
    }

    /**
     * 跳转到对应的应用商店
     * <p>
     * 如果没有市场，跳转至市场仓库
     */
    public static void jumpToMarket(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        packageName = packageName.trim();
        String channel = App.get().channel;
        // Same channel mapping as launchMarketByChannel, except that A030 and A005 open the plain
        // detail page through openGooglePlay, without referrer parameters.
        switch (channel) {
            case "A001":
                openBaiduMarket(packageName);
                break;
            case "A002":
                openQihooMarket(packageName);
                break;
            case "A003":
                openTencentMarket(packageName);
                break;
            case "A006":
                openWandoujiaMarket(packageName);
                break;
            case "A023_SDK":
            case "A023":
                openHuaweiMarket(packageName);
                break;
            case "A004":
                openXiaomiMarket(packageName);
                break;
            case "A016":
                openOppoMarket(packageName);
                break;
            case "A017":
                openBbkMarket(packageName);
                break;
            case "A022":
                openSamsungMarket(packageName);
                break;
            case "A030":
            case "A005":
                openGooglePlay(packageName);
                break;
            default:
                openMarketStore(packageName);
                break;
        }
    }

    /**
     * 是否启用应用下载
     */
    public static boolean isDownloadEnabled() {
        // True only when the value SpUtils returns for "download_state" (queried with
        // getChannelType() as the second argument) equals "2" and the channel's own store is
        // installed. Channels with no store in hasChannelMarket therefore never enable downloads.
        return TextUtils.equals("2", SpUtils.getString("download_state", getChannelType())) && hasChannelMarket();
    }

    /**
     * 下载APK
     */
    public static void downloadApk(String packageName, String url, String oid) {
        String adType = AdUtils.getAdType(oid);
        // Enqueues the download only when downloads are enabled and AdUtils does not block this
        // oid; otherwise the user is sent to the channel's store page instead.
        if (isDownloadEnabled() && !AdUtils.isDownloadBlocked(oid)) {
            AdDownloader.getInstance().enqueueDownload(packageName, url);
        } else {
            jumpToMarket(packageName);
        }
    }

    /**
     * 是否安装百度应用市场
     */
    private static boolean hasBaiduMarket() {
        // Each has-store check asks isPackageInstalled about one fixed store package.
        // hasChannelMarket uses these checks, except hasGooglePlay, which only openUrlWithTracking
        // calls.
        return isPackageInstalled(App.get(), "com.baidu.appsearch");
    }

    /**
     * 是否存在360应用市场
     */
    private static boolean hasQihooMarket() {
        return isPackageInstalled(App.get(), "com.qihoo.appstore");
    }

    /**
     * 是否存在腾讯应用市场
     */
    private static boolean hasTencentMarket() {
        return isPackageInstalled(App.get(), "com.tencent.android.qqdownloader");
    }

    /**
     * 是否存在小米应用市场
     */
    public static boolean hasXiaomiMarket() {
        return isPackageInstalled(App.get(), "com.xiaomi.market");
    }

    /**
     * 是否存在谷歌Play应用市场
     */
    private static boolean hasGooglePlay() {
        return isPackageInstalled(App.get(), "com.android.vending");
    }

    /**
     * 是否安装OPPO应用市场
     */
    private static boolean hasOppoMarket() {
        return isPackageInstalled(App.get(), "com.oppo.market");
    }

    /**
     * 是否安装步步高应用市场
     */
    private static boolean hasBbkMarket() {
        return isPackageInstalled(App.get(), "com.bbk.appstore");
    }

    /**
     * 是否安装三星应用市场
     */
    public static boolean hasSamsungMarket() {
        return isPackageInstalled(App.get(), "com.sec.android.app.samsungapps");
    }

    /**
     * 是否存在华为应用市场
     */
    private static boolean hasHuaweiMarket() {
        return isPackageInstalled(App.get(), "com.huawei.appmarket");
    }

    /**
     * 是否存在豌豆荚应用市场
     */
    private static boolean hasWandoujiaMarket() {
        return isPackageInstalled(App.get(), "com.wandoujia.phoenix2");
    }

    /**
     * 启动百度应用市场
     */
    private static void openBaiduMarket(String packageName) {
        // The simple store launchers all delegate to openMarketDetail with a fixed store package.
        // The Samsung and Huawei launchers below build their own intents.
        openMarketDetail(packageName, "com.baidu.appsearch");
    }

    /**
     * 启动360应用市场
     */
    private static void openQihooMarket(String packageName) {
        openMarketDetail(packageName, "com.qihoo.appstore");
    }

    /**
     * 启动腾讯应用市场
     */
    private static void openTencentMarket(String packageName) {
        openMarketDetail(packageName, "com.tencent.android.qqdownloader");
    }

    /**
     * 启动小米应用市场
     */
    private static void openXiaomiMarket(String packageName) {
        openMarketDetail(packageName, "com.xiaomi.market");
    }

    /**
     * 启动Google Play
     */
    private static void openGooglePlay(String packageName) {
        openMarketDetail(packageName, "com.android.vending");
    }

    /**
     * 启动豌豆荚应用市场
     */
    private static void openWandoujiaMarket(String packageName) {
        openMarketDetail(packageName, "com.wandoujia.phoenix2");
    }

    /**
     * 启动OPPO应用市场
     */
    private static void openOppoMarket(String packageName) {
        openMarketDetail(packageName, "com.oppo.market");
    }

    /**
     * 启动步步高应用市场
     */
    private static void openBbkMarket(String packageName) {
        openMarketDetail(packageName, "com.bbk.appstore");
    }

    /**
     * 启动三星应用市场
     */
    private static void openSamsungMarket(String packageName) {
        try {
            Intent sintent = new Intent(Intent.ACTION_VIEW);
            // This store is opened through an explicit activity class and an http detail URL that
            // carries the package name as appId. If the activity cannot start, the catch falls
            // back to openMarketStore.
            Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName);
            sintent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
            sintent.setData(uri);
            sintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(sintent);
        } catch (Exception e) {
            e.printStackTrace();
            openMarketStore(packageName);
        }
    }

    /**
     * 启动华为应用市场
     */
    private static void openHuaweiMarket(String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            Bundle bundle = new Bundle();
            bundle.putString("APP_PACKAGENAME", packageName);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openMarketStore(packageName);
        }
    }

    /**
     * 启动应用市场并详情
     *
     * @param markPkgName 市场Package名称
     */
    private static void openMarketDetail(String packageName, String markPkgName) {
        try {
            // packageName may hold more than a package: openUrlWithTracking passes the package
            // name followed by its referrer query, so everything after id= includes the tracking
            // parameters.
            packageName = packageName.trim();
            Intent mIntent = new Intent("android.intent.action.VIEW");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setData(Uri.parse("market://details?id=" + packageName
                    + "&caller=" + App.get().packageName));
            mIntent.setPackage(markPkgName);
            App.get().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            openMarketStore(packageName);
        }
    }


    /**
     * 判断该应用是否安装
     *
     * @param packageName 包名
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 because only existence matters; NameNotFoundException is logged and reported
            // as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(packageName + "is not exist");
        }
        return packageInfo != null;
    }

    /**
     * 是否有可处理market链接的应用
     */
    private static boolean hasMarketActivity() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        PackageManager pm = App.get().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() != 0;
    }

    /**
     * 打开广告连接
     * <p>
     * <p>
     * 若点击时已安装则打开应用，否则下载或跳转
     */
    public static void openLink(String linkUrl, String packageName, String image, String mark, Integer openWay) {
        Logger.debug("openLink = " + mark);
        long now = System.currentTimeMillis();
        // Debounce shared with openLinkSimple. Clicks at 10000, 10600 and 11100 ms: the second is
        // dropped (600 < 1000), and because lastOpenTime moves only on accepted calls, the third
        // passes (1100).
        if (now - lastOpenTime < 1000) {
            return;
        }
        lastOpenTime = now;
        // Reported after the debounce but before the install checks, so every accepted click is
        // reported, even one that only launches an installed app.
        AdUtils.reportOpen(mark, packageName);
        //如果已安装则直接打开应用返回
        if (ApkUtil.isAppInstalled(packageName)) {
            ApkUtil.launchApp(packageName, false);
            return;
        }
        // A local app is opened with the mark and short-circuits both the network check and the
        // store or download logic.
        if (ApkUtil.isLocalApp(packageName)) {
            ApkUtil.openLocalApp(packageName, mark);
            return;
        }
        //请求应用下载，需要判断网络情况
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // Trimmed only after the install checks, which therefore see the untrimmed name.
        packageName = packageName.trim();
        // The tracked Play path bypasses the download switch, and mark becomes the tracking vendor
        // for utm_source.
        if (ApkUtil.useGooglePlay()) {
            openUrlWithTracking(packageName, mark);
            return;
        }
        if (isDownloadEnabled()) {
            // image is passed as downloadApk's url argument and mark as its oid.
            downloadApk(packageName, image, mark);
        } else {
            Logger.info("openlink url = " + linkUrl);
            // openWay is unboxed into openByStrategy's int parameter.
            openByStrategy(linkUrl, packageName, image, mark, openWay);
        }

    }

    /**
     * 打开广告连接（不检查是否已安装）
     */
    public static void openLinkSimple(String linkUrl, String packageName, String image, String mark, Integer openWay) {
        long now = System.currentTimeMillis();
        if (now - lastOpenTime < 1000) {
            return;
        }
        lastOpenTime = now;
        // Unlike openLink, this path neither reports the click nor checks for an installed app,
        // and it shows a local app instead of opening it.
        if (ApkUtil.isLocalApp(packageName)) {
            ApkUtil.showLocalApp(packageName);
            return;
        }
        //请求应用下载，需要判断网络情况
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (ApkUtil.useGooglePlay()) {
            openUrlWithTracking(packageName, mark);
            return;
        }
        if (isDownloadEnabled()) {
            // Here an enabled download switch only leads to the channel store page; no download is
            // enqueued.
            jumpToMarket(packageName);
        } else {
            openByStrategy(linkUrl, packageName, image, mark, openWay);
        }
    }

    /**
     * Parses adMedia JSON only to read the ad position. When downloads are enabled, oid goes in
     * downloadApk's url slot, and the oid slot gets "7|selfad" for position "7" or "" otherwise.
     * Otherwise openAdWithFallback receives oid as its image and the raw JSON as its mark.
     */
    public static void openAdMedia(String linkUrl, String packageName, String oid, String adMedia, DownloadListener2 downloadListener2) {
        packageName = packageName.trim();
        ADMediaBean adMediaBean = new Gson().fromJson(adMedia, ADMediaBean.class);
        String strAdPos = adMediaBean.getAdPos();
        if (isDownloadEnabled()) {
            downloadApk(packageName, oid, TextUtils.equals("7", strAdPos) ? "7|selfad" : "");
        } else {
            openAdWithFallback(linkUrl, packageName, oid, adMedia, downloadListener2);
        }
    }

    /**
     * 是否有渠道下对应的应用市场
     */
    private static boolean hasChannelMarket() {
        boolean result = false;
        String channel = App.get().channel;
        // A005, A030 and unknown channels yield false, which also keeps isDownloadEnabled false
        // for them.
        switch (channel) {
            case "A001":
                result = hasBaiduMarket();
                break;
            case "A002":
                result = hasQihooMarket();
                break;
            case "A003":
                result = hasTencentMarket();
                break;
            case "A006":
                result = hasWandoujiaMarket();
                break;
            case "A016":
                result = hasOppoMarket();
                break;
            case "A017":
                result = hasBbkMarket();
                break;
            case "A022":
                result = hasSamsungMarket();
                break;
            case "A023_SDK":
            case "A023":
                result = hasHuaweiMarket();
                break;
            case "A004":
                result = hasXiaomiMarket();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }


    /**
     * 获取渠道类型（"1"或"2"）
     */
    private static String getChannelType() {
        String result;
        String channel = App.get().channel;
        // Only the listed codes map to "2". A023_SDK is not among them, so it gets "1" while A023
        // gets "2".
        switch (channel) {
            case "A002"://360
            case "A004"://小米
            case "A016"://OPPO
            case "A017"://步步高
            case "A022"://三星
            case "A023"://华为
                result = "2";
                break;
            default:
                result = "1";
                break;
        }
        return result;
    }

    /**
     * 打开Google Play，同时加上utm_source、utm_medium、utm_campaign和utm_term参数
     */
    public static void openUrlWithTracking(String packageName, String tclsVendor) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        StringBuilder urlSb = new StringBuilder();
        // Example: mark "900_abc" gives utm_source%3Dabc; any other or empty mark uses the fixed
        // default source word.
        if (!TextUtils.isEmpty(tclsVendor) && tclsVendor.startsWith("900_")) {
            urlSb.append(packageName)
                    .append("&referrer=utm_source%3D")
                    .append(tclsVendor.substring("900_".length(), tclsVendor.length()));
        } else {
            urlSb.append(packageName)
                    .append("&referrer=utm_source%3D其他");
        }
        // %26 and %3D are the encoded & and =, so all the utm pairs stay inside the single
        // referrer parameter. Result: com.example.app&referrer=utm_source%3Dabc%26utm_medium%3D
        // followed by the channel, then the campaign and term pairs.
        urlSb.append("%26utm_medium%3D")
                .append(App.get().channel)
                .append("%26utm_campaign%3D")
                .append(App.get().packageName)
                .append("%26utm_term%3D")
                .append(App.getConfig().getUtmTerm());
        Logger.info(urlSb.toString());
        if (hasGooglePlay()) {
            LogHelper.logMessage("utm跟踪:" + urlSb);
            openGooglePlay(urlSb.toString());
        } else {
            openMarketStore(urlSb.toString());
        }
    }

    /**
     * 根据策略模式打开
     */
    private static void openByStrategy(String linkUrl, String packageName, String image, String mark, int openWay) {
        // Codes other than the three strategy constants fall through silently.
        switch (openWay) {
            case STRATEGY_MARKET:
                openByStrategyMarket(linkUrl, packageName, image, mark);
                break;
            case STRATEGY_BROWSER:
                openMarketStore(packageName);
                break;
            case STRATEGY_OTHER:
                ApkUtil.openUrl(linkUrl, 0);
                break;
        }
    }

    /**
     * 根据OPENWAY打开应用
     * <p>
     * <p>
     * 如果有应用市场则应用市场打开下载
     * 如果无应用市场则跳转至应用仓库
     */
    private static void openByStrategyMarket(String linkUrl, String packageName, String image, String mark) {
        boolean isInstallMarket = ApkUtil.isMarketInstalled();
        // A download is enqueued only when a store is installed and both linkUrl and image are
        // non-empty; otherwise the store page for the package opens.
        if (isInstallMarket && !TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(image)) {
            AdDownloader.getInstance().enqueueDownloadWithPaths(linkUrl, packageName, image, mark);
        } else {
            openMarketStore(packageName);
        }
    }

    /**
     * 媒体广告打开线上用
     * <p>
     * <p>
     * 如果有应用市场则应用市场打开下载
     * 如果无应用市场则跳转至应用仓库
     */
    private static void openAdWithFallback(String linkUrl, String packageName, String image, String mark, DownloadListener2 downloadListener2) {
        boolean isInstallMarket = ApkUtil.isMarketInstalled();
        if (isInstallMarket && !TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(image)) {
            // Same rule as openByStrategyMarket, except that downloadListener2 is handed to the
            // downloader together with the paths.
            AdDownloader.getInstance().enqueueDownloadWithListener(linkUrl, packageName, image, mark, downloadListener2);
        } else {
            openMarketStore(packageName);
        }
    }

    /**
     * 启动应用市场仓库
     */
    public static void openMarketStore(final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            // The intent is built and started inside a runnable handed to
            // ThreadUtils.runOnUiThread.
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Uri uri = Uri.parse("market://details?id=" + packageName.trim());
                    // With a market handler the URI opens directly. Without one, the same implicit
                    // VIEW intent is still tried, and if that fails a toast shows the string
                    // resource looked up by name.
                    if (hasMarketActivity()) {
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.get().startActivity(i);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            App.get().startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.show(ThreadUtils.getStringByName("bb_network_not_available"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "1" only when downloads are disabled and the network is not limited; every other
     * case returns "0".
     */
    public static String getShowFlag() {
        String showFlag = "0";
        if (!isDownloadEnabled()) {
            if (!NetworkUtils.isNetworkLimited()) {
                showFlag = "1";
            }
        }
        return showFlag;
    }
}
