/*
 * Launches the system installer for APK files and tracks package add and remove broadcasts.
 * register() loads the installed-package list and registers a receiver for ACTION_PACKAGE_ADDED
 * and ACTION_PACKAGE_REMOVED. The install methods check that the file is non-empty, store the
 * ApkInfo in apkMap under its name, notify the listener and start the installer activity, adding
 * the name to pendingInstalls. When an added package matches an apkMap key, the completion
 * listener runs and the APK is deleted, while cancelPending() reports pending names that are still
 * not installed.
 */
package com.jalnoren.util.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：Apk安装类，包括APK的安装和卸载检测
 */
public class ApkInstaller {

    private ApkInstaller() {
    }

    /**
     * Holder-class idiom: the single instance is created on the first getInstance() call.
     */
    private static class Holder {
        private final static ApkInstaller instance = new ApkInstaller();
    }

    public static ApkInstaller getInstance() {
        return ApkInstaller.Holder.instance;
    }

    /** 用来存放所有安装的下载信息 */
    private Map<String, ApkInfo> apkMap = new HashMap<>();

    /** 安装广播 */
    private ApkInstallReceiver installReceiver;
    /** 已安装的应用包名列表 */
    private List<String> installedPackages = new ArrayList<>();
    /** 等待安装的列表，用来记录还在询问安装询问页面的程序，当选择取消安装时，获得当中的包名并统计数据 */
    private List<String> pendingInstalls = new ArrayList<>();

    /**
     * 注册广播接收器
     */
    public void register() {

        //获取已安装的包列表
        installedPackages = ApkUtil.getInstalledPackages();

        //监听apk安装或卸载
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme for them to
        // match.
        intentFilter.addDataScheme("package");

        // The receiver object is reused, but registerReceiver runs on each register() call.
        if (installReceiver == null) {
            installReceiver = new ApkInstallReceiver();
        }
        App.get().registerReceiver(installReceiver, intentFilter);
    }

    /**
     * 取消注册，同时清空所有map里的数据
     */
    public void unregister() {
        // Only apkMap is cleared; installedPackages and pendingInstalls keep their contents.
        if (installReceiver != null) {
            App.get().unregisterReceiver(installReceiver);
            installReceiver = null;
            //清空所有缓存
            apkMap.clear();
        }
    }


    /**
     * name=包名
     * <p>
     * 在{@link AppConfig.Paths#apkDir}路径下查找同包名的安装文件安装
     *
     * @param name 包名
     */
    public boolean installByName(String name) {
        // The ApkInfo has only a name, so it has no label or listener.
        return this.installApk(new ApkInfo(name));
    }


    /** 从网络下载的地址中取apk */
    public boolean installApk(ApkInfo apkInfo) {
        // For name com.example.app the path is apkDir + "/com.example.app.apk". Storing it on the
        // info lets handlePackageAdded delete this file later.
        String apkPath = AppConfig.Paths.apkDir + "/" + apkInfo.getName() + ".apk";
        apkInfo.setPath(apkPath);
        File f = new File(apkPath);
        Logger.debug("file.length() = " + f.length());
        Logger.debug("!file.exists() = " + !f.exists());
        Logger.debug("file.isFile() = " + f.isFile());
        //判断文件是否存在，若不存在则结束
        if (f.length() <= 0 || !f.exists() || !f.isFile()) {
            // An empty or missing file returns false before the map, the listener or the installer
            // is touched.
            return false;
        }
        //添加map集合
        apkMap.put(apkInfo.getName(), apkInfo);
        //通知开始安装
        notifyInstallStart(apkInfo);
        //调用系统函数安装
        return launchInstaller(apkPath, apkInfo.getName());
    }

    /** 从外部文件夹下取apk */
    public boolean installFromExternal(ApkInfo apkInfo) {
        // Same steps as installApk, but the file is looked for in the app-specific external
        // directory "apks".
        String apkPath = App.get().getExternalFilesDir("apks") + "/" + apkInfo.getName() + ".apk";
        apkInfo.setPath(apkPath);
        File f = new File(apkPath);
        //判断文件是否存在，若不存在则结束
        if (f.length() <= 0 || !f.exists() || !f.isFile()) {
            return false;
        }
        //添加map集合
        apkMap.put(apkInfo.getName(), apkInfo);
        //通知开始安装
        notifyInstallStart(apkInfo);
        //调用系统函数安装
        return launchInstaller(apkPath, apkInfo.getName());
    }


    /** 从自定义文件中取apk安装 */
    public boolean installFromPath(String apkPath, ApkInfo apkInfo) {
        // The caller's path is used as given and is not stored on apkInfo. handlePackageAdded
        // later uses apkInfo's own path, and any exception from a null path is caught there.
        File f = new File(apkPath);
        //判断文件是否存在，若不存在则结束
        if (f.length() <= 0 || !f.exists() || !f.isFile()) {
            return false;
        }
        //添加map集合
        apkMap.put(apkInfo.getName(), apkInfo);
        //通知开始安装
        notifyInstallStart(apkInfo);
        //调用系统函数安装
        return launchInstaller(apkPath, apkInfo.getName());
    }

    /**
     * 启动系统安装页面
     *
     * @param apkPath 拿到apk转为android的Uri
     * @param trimName 包名
     * @return 是否启动了安装页面
     */
    private boolean launchInstaller(String apkPath, String trimName) {

        // The event is recorded before the file check, so it is logged even when false is
        // returned.
        AnalyticsAgent.getInstance().recordEventWithValue("9be9e6d3-cd91-431e-8891-3554cd7d0d7a", trimName, "请求安装");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        File f = new File(apkPath);
        if (f.length() <= 0 || !f.exists() || !f.isFile()) {
            return false;
        }
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //添加pending
        pendingInstalls.add(trimName);

        // The name was added to pendingInstalls just before, so cancelPending() can report it if
        // the package never appears.
        App.get().getCurrentActivity().startActivityForResult(intent, 8420);
        return true;
    }



    /** 获取包名 */
    private String getPackageName(Intent intent) {
        // The data string has the form package:com.example.app, so stripping the prefix leaves the
        // name matched against apkMap and installedPackages.
        return intent.getDataString().replace("package:", "");
    }

    /** 通知开始安装 */
    private void notifyInstallStart(ApkInfo apkInfo) {
        // Records a statistics event, then calls the listener if one is set.
        StatisticsManager.getInstance().recordEvent("kjtj_0005");
        if (apkInfo.getListener() != null) {
            apkInfo.getListener().onInstallStart(apkInfo);
        }
    }

    /** 提供给外部程序调用查看插件是否已经安装 */
    public List<String> getInstalledPackages() {
        // Returns the field itself, not a copy, so callers see changes made by later broadcasts.
        return installedPackages;
    }

    /** 通知安装已完成 */
    private void notifyInstallComplete(ApkInfo apkInfo) {
        // Records a statistics event, then calls the listener if one is set.
        StatisticsManager.getInstance().recordEvent("kjtj_0006");
        if (apkInfo.getListener() != null) {
            apkInfo.getListener().onInstallComplete(apkInfo);
        }
    }

    /** 安装广播 */
    private class ApkInstallReceiver extends BroadcastReceiver {
        private ApkInstallReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action reaching the receiver is ignored.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                handlePackageAdded(intent);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                handlePackageRemoved(intent);
            }
        }

        /** 包安装广播 */
        private void handlePackageAdded(Intent intent) {
            try {
                String packageName = getPackageName(intent);
                //将已安装的包添加到已安装列表里
                if (ApkUtil.isAppInstalled(packageName)) {
                    if (!installedPackages.contains(packageName)) {
                        installedPackages.add(packageName);
                        Logger.log("Apk检测", "已安装：" + packageName);
                    }
                }
                Logger.info("installComplete1 " + (apkMap == null));
                if (apkMap == null) return;
                ApkInfo apkInfo = apkMap.get(packageName);
                Logger.info("installComplete2 " + (apkInfo == null));
                // Packages installed without going through this class have no apkMap entry and
                // stop here.
                if (apkInfo == null) return;
                //通知安装已完成
                notifyInstallComplete(apkInfo);
                //删除安装包，无论如何都执行删除操作，除非是别的程序手动安装安装包
                File f = new File(apkInfo.getPath());
                // The ApkInfo stays in apkMap afterwards, and the file is deleted only if it is
                // still a non-empty file.
                if (f.length() > 0 && f.exists() && f.isFile()) {
                    FileUtils.deleteFile(f.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("ApkInstallReceiver error");
            }

        }

        /** 包卸载广播 */
        private void handlePackageRemoved(Intent intent) {
            String packageName = getPackageName(intent);
            //将这个包移除已安装列表
            if (installedPackages.contains(packageName)) {
                installedPackages.remove(packageName);
                Logger.log("Apk检测", "已卸载：" + packageName);
            }
        }
    }

    /** 取消安装时，记录下当时取消安装的包名并统计。 */
    public void cancelPending() {
        // Each pending name that ApkUtil still reports as not installed counts as a cancelled
        // install and is recorded; installed names are skipped. Clearing the list afterwards means
        // each launch is reported at most once.
        if (pendingInstalls == null || pendingInstalls.isEmpty()) {
            return;
        }
        for (String packageName : pendingInstalls) {
            if (!TextUtils.isEmpty(packageName) && !ApkUtil.isAppInstalled(packageName)) {
                AnalyticsAgent.getInstance().recordEventWithValue("9be9e6d3-cd91-431e-8891-3554cd7d0d7a", packageName, "取消安装");
            }
        }
        pendingInstalls.clear();
    }

}
