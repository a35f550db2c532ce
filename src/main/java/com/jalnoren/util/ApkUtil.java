package com.jalnoren.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Debug;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.util.download.ApkInfo;
import com.jalnoren.util.download.ApkInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用(APK)相关工具
 */
public class ApkUtil {

    /**
     * debug包
     */
    public static boolean isDebugMode() {
        return App.get().debug;
    }

    /**
     * 是否正在被调试
     */
    public static boolean isDebugging() {
        return Debug.isDebuggerConnected();
    }

    /**
     * 屏幕超时模式：游戏时接管系统的熄屏时间
     */
    public static boolean isScreenTimeoutMode() {
        return App.get().metaData.getBoolean("SCREEN_TIMEOUT_MODE", false);
    }

    /**
     * 本地模式：不请求服务器
     */
    public static boolean isLocalMode() {
        return App.get().metaData.getBoolean("LOCAL_MODE", false);
    }

    /**
     * Google Play 渠道
     */
    public static boolean useGooglePlay() {
        return "A005".equals(App.get().channel) || "A030".equals(App.get().channel);
    }

    /**
     * 海外版
     */
    public static boolean isOverseas() {
        return useGooglePlay();
    }

    /**
     * 安装包的包名，不是有效安装包时为空
     */
    public static String getApkKey(String path) {
        PackageInfo info = App.get().getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? "" : info.packageName;
    }

    /**
     * 防连点：距上次允许的点击不足500毫秒
     */
    public static boolean clickLock(long clickTime) {
        return clickTime - App.get().lastTime < 500;
    }

    /**
     * 已安装的本公司其他应用
     */
    public static List<String> getJalnoRenInstalledAppList() {
        List<String> apps = new ArrayList<>();
        for (String packageName : getInstalledPackages()) {
            if (packageName.startsWith("com.ralbetec.") && !packageName.equals(App.get().getPackageName())) {
                apps.add(packageName);
            }
        }
        return apps;
    }

    /**
     * 已安装的本公司其他应用(带版本号与图标信息)
     */
    public static List<AppInfoBean> getInstalledAppList() {
        List<AppInfoBean> apps = new ArrayList<>();
        PackageManager pm = App.get().getPackageManager();
        for (String packageName : getJalnoRenInstalledAppList()) {
            try {
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                AppInfoBean bean = new AppInfoBean();
                bean.setPackageName(packageName);
                bean.setName(String.valueOf(info.applicationInfo.loadLabel(pm)));
                bean.setVersionCode(info.versionCode);
                bean.setApplicationInfo(info.applicationInfo);
                apps.add(bean);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error(e);
            }
        }
        return apps;
    }

    /**
     * 本机只有本应用
     */
    public static boolean isRunBabyApp() {
        return getJalnoRenInstalledAppList().isEmpty();
    }

    /**
     * 继续/取消 对话框
     */
    public static void showContinueCancelDialog(Context context, int icon, String title, String message,
                                                DialogInterface.OnClickListener onContinue,
                                                DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton("Continue", onContinue).setNegativeButton("Cancel", onCancel).show();
    }

    /**
     * 不采集设备信息
     */
    public static boolean isDeviceInfoDisabled() {
        return isOverseas();
    }

    /**
     * 应用名称
     */
    public static String getAppName() {
        return App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()).toString();
    }

    /**
     * 付费去广告后不展示广告
     */
    public static boolean isAdDisabled() {
        return !AdUtils.isAdEnabled();
    }

    /**
     * 是否安装了应用市场
     */
    public static boolean isMarketInstalled() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get().packageName));
        return !App.get().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return App.get().getPackageManager().getPackageInfo(packageName.trim(), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<String> getInstalledPackages() {
        List<String> list = new ArrayList<>();
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        return list;
    }

    public static void launchApp(String packageName, boolean clearTop) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        App.get().startActivity(intent);
    }

    /**
     * apk文件完整可用
     */
    public static boolean isApkValid(String path) {
        return new File(path).isFile() && App.get().getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /**
     * 本地已下载的应用安装包
     */
    public static boolean isLocalApp(String packageName) {
        return !TextUtils.isEmpty(packageName) && isApkValid(getLocalApkPath(packageName));
    }

    public static void openLocalApp(String packageName, String mark) {
        showLocalApp(packageName);
    }

    /**
     * 安装本地已下载的应用
     */
    public static void showLocalApp(String packageName) {
        ApkInstaller.getInstance().installApk(new ApkInfo(packageName.trim()));
    }

    private static String getLocalApkPath(String packageName) {
        return AppConfig.Paths.apkDir + "/" + packageName.trim() + ".apk";
    }

    /**
     * 用浏览器打开链接
     */
    public static void openUrl(String url, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        App.get().startActivity(intent);
    }
}
