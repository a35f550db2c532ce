/*
 * Decides whether a plugin may be used now, and drives its download and install.
 * requestServiceRePluginUpdateInfo fetches the server's plugin list once per instance.
 * dlBabyRePluginData then records each newer server version through BabyPluginConfigUtil and asks
 * requestDownloadPluginUrl to fetch at most one plugin. That method either installs an already
 * downloaded jar of the same version, or asks the server for a URL, downloads the jar and installs
 * it on a new thread. The two check methods compare those recorded versions and the
 * MIN_BABYPLUGIN_CONTROL minimums against the installed version; only checkUpdateForSilent starts
 * a download.
 */
package com.jalnoren.plugin.replugin.update;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.app.App;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugin.replugin.BabyPluginC;
import com.jalnoren.plugin.replugin.PluginRePlugin;
import com.jalnoren.plugin.replugin.dl.BabyRePluginBean;
import com.jalnoren.plugin.replugin.dl.BabyRePluginManager;
import com.jalnoren.plugin.replugin.dl.BabyRePluginResponseBean;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：插件下载更新
 */
public class BabyPluginUpdataManger {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share the one-shot request flag.
     */
    private static BabyPluginUpdataManger updataManger = new BabyPluginUpdataManger();

    private boolean isRequestRePluginUpdateInfo = false; //是否请求过

    private BabyPluginUpdataManger() {
    }

    public static BabyPluginUpdataManger getInstance() {
        return updataManger;
    }

    /**
     * 获取是否需要强制更新
     * @param context    上下文
     * @param pluginName 插件名字
     * @return 可直接使用返回 true，低于最小插件版本返回 false
     */
    public boolean checkUpdateForForceUpdata(Context context, String pluginName) {
        if (TextUtils.isEmpty(pluginName)) {
            // 如果插件名字为空，那么正常走程序流程
            return true;
        }

        // Only this minimum check can make the method return false. For example, webview has a
        // minimum of 1002, so an installed version of 1001 gives 1002 > 1001 and returns false.
        // Names absent from the map skip the check.
        Integer integer = BabyPluginC.MIN_BABYPLUGIN_CONTROL.get(pluginName);
        if (integer != null){
            int versionCode = integer.intValue();
            int pluginVersion = RePlugin.getPluginVersion(pluginName);
            if (versionCode > pluginVersion) {
                // 插件版本小于最小插件版本
                return false;
            }
        }

        // 读取服务器下发并记录的插件版本号
        int versionCode = BabyPluginConfigUtil.getInstance().getPluginVersionCode(pluginName);
        if (versionCode == 0) {
            // 没有记录版本号
            return true;
        } else {
            // 需要升级
            if (versionCode > RePlugin.getPluginVersion(pluginName)) {
                return true;
            }
        }
        return true;
    }

    /**
     * 获取是否需要静默更新
     * @param context    上下文
     * @param pluginName 插件名字
     * @return 可直接使用返回 true，需要更新返回 false
     */
    public boolean checkUpdateForSilent(Context context, String pluginName) {

        if (TextUtils.isEmpty(pluginName)) {
            // 如果插件名字为空，那么正常走程序流程
            return true;
        }

        // Same minimum check as checkUpdateForForceUpdata; a plugin below its minimum returns
        // false without starting a download here.
        Integer integer = BabyPluginC.MIN_BABYPLUGIN_CONTROL.get(pluginName);
        if (integer != null){
            int versionCode = integer.intValue();
            int pluginVersion = RePlugin.getPluginVersion(pluginName);
            if (versionCode > pluginVersion) {
                // 插件版本小于最小插件版本
                return false;
            }
        }

        // 读取服务器下发并记录的插件版本号
        int versionCode = BabyPluginConfigUtil.getInstance().getPluginVersionCode(pluginName);
        // A recorded value of 0 means no server version has been saved for this plugin.
        if (versionCode == 0) {
            // 没有记录版本号
            return true;
        } else {
            // 需要升级
            if (versionCode > RePlugin.getPluginVersion(pluginName)) {
                // For example, a recorded 1005 with 1003 installed starts a fetch for 1005 and
                // returns false, so the caller does not use the older plugin now; the fetch
                // finishes asynchronously.
                requestDownloadPluginUrl(context, pluginName, versionCode);
                return false;
            }
        }
        return true;
    }


    /**
     * 请求RePlugin插件更新信息
     * @param context 上下文
     */
    public void requestServiceRePluginUpdateInfo(final Context context) {
        if (isRequestRePluginUpdateInfo) {
            // 只请求一次服务器
            return;
        }
        // Set before the request is sent, so later calls return at once even while it is pending
        // or after it failed.
        isRequestRePluginUpdateInfo = true;

        // The app version is sent with its dots removed, e.g. "4.2.1" becomes "421", together with
        // the package name and channel; the callback runs after this method has returned.
        BabyRePluginManager.get()
                .postRePluginList(BabyPluginC.getRepluginUpdataInfoUrl(),
                        context.getPackageName(),
                        App.get().versionName.replaceAll("\\.", ""),
                        App.get().channel)
                .enqueue(new Callback<BabyRePluginResponseBean>() {

                    @Override
                    public void onResponse(Call<BabyRePluginResponseBean> call, Response<BabyRePluginResponseBean> response) {
                        try {
                            // A null body throws a NullPointerException that the catch only
                            // prints; a null data list is passed on and stopped by the empty check
                            // in dlBabyRePluginData.
                            BabyRePluginResponseBean bean = response.body();
                            List<BabyRePluginBean> data = bean.getData();
                            dlBabyRePluginData(context, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<BabyRePluginResponseBean> call, Throwable t) {
                        LogUtil.e("BabyRePluginManager.get().postRePluginList onFailure");
                    }
                });
    }

    /**
     * 通过插件数据信息去更新插件
     * @param context 上下文
     * @param data    数据信息
     */
    private void dlBabyRePluginData(Context context, List<BabyRePluginBean> data) {

        if (data == null || data.size() == 0) {
            return;
        }
        for (BabyRePluginBean item : data) {
            PluginRePlugin plugin = new PluginRePlugin();
            // Skips plugins whose installed version is already at or above the server's, so only
            // newer versions are recorded or downloaded.
            if (plugin.getRePluginVersionCode(item.getPackageName()) >= item.getVersionCode()) {
                continue;
            }

            // Recorded before the network check, so the check methods see the newer version even
            // when no download starts now.
            BabyPluginConfigUtil.getInstance().setPluginVersionCode(item.getPackageName(), item.getVersionCode());

            // State 1 downloads only over WiFi and state 2 over any active network; other states
            // only record the version. For example, on mobile data a newer state 1 item is
            // recorded and skipped, and the next newer state 2 item is downloaded.
            if (item.getPluginState() == 1 && NetUtil.isWiFiActive()) {
                requestDownloadPluginUrl(context, item.getPackageName(), item.getVersionCode());
                // The loop stops after the first download request, so one response starts at most
                // one download and later items are neither recorded nor fetched.
                break;
            }

            if (item.getPluginState() == 2 && NetUtil.isNetActive()) {
                requestDownloadPluginUrl(context, item.getPackageName(), item.getVersionCode());
                break;
            }

        }

    }

    /**
     * 请求服务器下载插件url
     *
     * @param context           上下文
     * @param pluginPackageName 包名
     * @param pluginVersionCode 版本号
     */
    private void requestDownloadPluginUrl(final Context context, final String pluginPackageName, final int pluginVersionCode) {
        // Empty package names and version 0 are ignored before any file or network access.
        if (TextUtils.isEmpty(pluginPackageName) || pluginVersionCode == 0) {
            return;
        }
        // 如果插件存在且版本一致，直接安装或更新
        File pathJarFile = new File(BabyPluginC.getPluginPath() + pluginPackageName + ".jar");
        // A jar already in the plugin directory with exactly the requested version code is
        // installed or updated in place with no network request; any other version falls through
        // to a fresh download.
        if (pathJarFile.exists()) {
            if (BabyPluginConfigUtil.getPathApkVersionCode(pathJarFile) == pluginVersionCode) {
                PluginRePlugin pluginRePlugin = new PluginRePlugin();
                if (pluginRePlugin.isInstallRePlugin(pluginPackageName)) {
                    pluginRePlugin.updateRePlugin(pluginPackageName);
                } else {
                    pluginRePlugin.installRePlugin(pluginPackageName);
                }
                return;
            }
        }

        // Unlike the list request, this one sends the numeric app versionCode as a string, plus
        // the plugin package and the wanted version.
        BabyRePluginManager.getStringInstance()
                .getRePluginDownloadUrl(BabyPluginC.getRepluginDownloadUrl(), context.getPackageName(), App.get().versionCode + "", App.get().channel, pluginPackageName, pluginVersionCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // An empty body ends quietly; a missing data object or url key throws
                            // JSONException, which the catch prints.
                            String json = response.body();
                            if (TextUtils.isEmpty(json)) {
                                return;
                            }

                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String url = data.getString("url");

                            // Drops one leading slash before the URL is appended to the resource
                            // base URL, e.g. "/plugin/a.jar" becomes "plugin/a.jar".
                            if (url.startsWith("/")) {
                                url = url.replaceFirst("/", "");
                            }
                            url = UrlUtil.getUrl4ResourceUrl() + url;
                            // The plugin directory is created first so the download target has an
                            // existing parent folder.
                            File path4Jar=new File(BabyPluginC.getPluginPath());
                            if (!path4Jar.exists()){
                                path4Jar.mkdirs();
                            }

                            // The target path comes from DownloadManagerPao.getFilePath, given the
                            // URL, the .jar suffix, the package name and the plugin directory;
                            // progress arrives through the listener below.
                            DownloadManagerPao.startSimpleDownload(url, DownloadManagerPao.getFilePath(url, ".jar", pluginPackageName,
                                    BabyPluginC.getPluginPath()), false, new DownloadListener() {
                                @Override
                                public void onStart(BaseDownloadInfo baseDownloadInfo) {
                                    Aiolos.getInstance().recordEvent(BabyPluginC.C_PLUGIN_START_DOWNLOAD, pluginPackageName, pluginVersionCode + "");
                                }

                                @Override
                                public void onDownloading(BaseDownloadInfo baseDownloadInfo) {
                                }

                                @Override
                                public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                                    Aiolos.getInstance().recordEvent(BabyPluginC.C_PLUGIN_DOWNLOAD_SUCCESS, pluginPackageName, pluginVersionCode + "");
                                    // Install or update runs on a new thread so the download
                                    // callback returns without waiting; preload follows on that
                                    // same thread only after install or update returns.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PluginRePlugin pluginRePlugin = new PluginRePlugin();
                                            if (pluginRePlugin.isInstallRePlugin(pluginPackageName)) {
                                                pluginRePlugin.updateRePlugin(pluginPackageName);
                                            } else {
                                                pluginRePlugin.installRePlugin(pluginPackageName);
                                            }

                                            pluginRePlugin.preloadRePlugin(pluginPackageName);
                                        }
                                    }).start();

                                }

                                @Override
                                public void onFailed(BaseDownloadInfo baseDownloadInfo, int errorCode, String errorMessage) {
                                    // Builds the failure detail: code 404 with message "Not Found"
                                    // gives "404@@Not Found", and an empty message leaves just
                                    // "404".
                                    String code = errorCode + "";
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        code = code + "@@" + errorMessage;
                                    }
                                    // Unlike the start and success events, this one joins package
                                    // and version into one argument with no separator, e.g.
                                    // "com.jalnoren.plugin.rest1001".
                                    Aiolos.getInstance().recordEvent(BabyPluginC.C_PLUGIN_DOWNLOAD_FAIL, pluginPackageName + pluginVersionCode, code);
                                }

                                @Override
                                public void onPause(BaseDownloadInfo baseDownloadInfo) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed URL request is only logged; nothing is retried.
                        LogUtil.e("BabyRePluginManager.get().getRePluginDownloadUrl onFailure");
                    }
                });

    }

}
