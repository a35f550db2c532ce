/*
 * Keeps a local icon directory in step with a server icon list, records which app packages have
 * run, and decides whether and how the box list is shown. fetchIconLib requests the list
 * asynchronously. handleIconLib then either downloads the whole zip pack, when the directory is
 * missing or too small, or queues single icons that are missing or whose update time changed and
 * downloads them one at a time through downloadQueue. ListCache holds the cached icon list under
 * "ICON" and the recent-use record under "RUN_APP_ENJOY". init loads that cache and records the
 * current package before the other calls read it. shouldShowBox refreshes enjoyApps and localApks
 * and sets listMode for callers to read.
 */
package com.jalnoren.plugin.box.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.manager.DefaultAdConfig;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NameUtils;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.util.download.DownloadTask;
import com.jalnoren.util.download.DownloadManager2;
import com.jalnoren.listeners.UpzipListener;
import com.jalnoren.plugin.box.BoxConfig;
import com.jalnoren.plugin.box.api.ServiceHolder;
import com.jalnoren.plugin.box.bean.AppBean;
import com.jalnoren.plugin.box.bean.IconBean;
import com.jalnoren.plugin.box.bean.IconLibBean;
import com.jalnoren.plugin.box.cache.ListCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe: 巴士车盒子相关处理
 */
public class IconBoxManager {
    /**
     * Data entries from the latest icon-list response; only the first entry's icons and zip name
     * are used.
     */
    private List<IconLibBean.DataBean> iconLibData;
    /**
     * Icons still to fetch; the head is the one being downloaded and is removed only when its task
     * reports success or failure.
     */
    private List<IconBean> downloadQueue;

    /**
     * Downloaded but uninstalled apks that have an icon, newest first; replaced on every scan and
     * null when the apk directory is empty or missing.
     */
    public List<LocalApkBean> localApks;

    /**
     * 列表模式
     * 0 最近使用与未安装总数不足 2 个
     * 1 只显示最近使用
     * 2 只显示未安装
     * 3 显示最近使用 + 未安装
     */
    public int listMode = 0;
    /**
     * 最近使用
     */
    public List<AppBean> enjoyApps;

    /**
     * The lock and the holder class both give one instance; the holder's instance is created on
     * the first call.
     */
    public static synchronized IconBoxManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final IconBoxManager INSTANCE = new IconBoxManager();
    }

    /**
     * Does nothing unless App.useKeyChain is set, which leaves localApks and enjoyApps null. The
     * cache is loaded before recordRunningApp because that method reads and writes the recent-use
     * record stored in it.
     */
    public void init() {
        if (!App.useKeyChain) {
            return;
        }
        //初始化应用列表
        localApks = new ArrayList<LocalApkBean>();
        enjoyApps = new ArrayList<AppBean>();

        //初始化缓存
        ListCache.getInstance().loadAll();

        //记录已运行应用
        recordRunningApp();
    }

    /**
     * Counts failed icon-list requests across all calls to fetchIconLib.
     */
    private int retryCount;

    /**
     * 同步iconlib
     */
    public void fetchIconLib() {
        // Does nothing when offline or disabled; the request carries a timestamp and runs
        // asynchronously.
        if (NetworkUtils.isConnected() && App.useKeyChain) {//有网络
            String iconLibUrl = ApiUrls.getBaseUrl() + "api.php/v4/get_and_logo_list";
            String time = ThreadUtils.getTimestamp();
            Call<IconLibBean> call = ServiceHolder.getService().getIconLib(iconLibUrl, time);
            call.enqueue(new Callback<IconLibBean>() {
                @Override
                public void onResponse(Call<IconLibBean> call, Response<IconLibBean> response) {
                    try {
                        IconLibBean iconLibBean = response.body();
                        Logger.log("巴士车盒子 = ", "data = " + new Gson().toJson(iconLibBean));
                        // Any status other than "1" leaves the cached list and icon files
                        // untouched, and any exception while handling the body is only logged.
                        if ("1".equals(iconLibBean.getStatus())) {
                            handleIconLib(iconLibBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log("巴士车盒子 = ", "icon获取异常");
                    }
                }

                @Override
                public void onFailure(Call<IconLibBean> call, Throwable t) {
                    Logger.log("巴士车盒子 = ", "icon获取异常");
                    // The count is tested before the increment, so failures at counts 0, 1 and 2
                    // each trigger a retry: at most four requests in all.
                    if (retryCount < 3) {
                        fetchIconLib();
                    }
                    retryCount++;
                }
            });
        }
    }

    /**
     * 根据 icon 库同步结果处理下载
     * 1. 有 icon 压缩包
     * 2. 没有 icon 压缩包
     *
     * @param iconLibBean
     */
    private void handleIconLib(IconLibBean iconLibBean) {
        iconLibData = iconLibBean.getData();
        // Read before saveIconList overwrites it, so findUpdatedIcons compares the new list with
        // the previously cached one.
        String ilistValue = ListCache.getInstance().getIlistValue("ICON");
        if (iconLibData != null && iconLibData.size() > 0) {
            // hasFullIconLib may delete an incomplete directory, in which case the full zip is
            // fetched instead of single icons.
            if (hasFullIconLib()) {//有 icon 库
                Logger.log("巴士车盒子 = ", "有icon库");
                findUpdatedIcons(iconLibData.get(0).getIconBeen(), ilistValue);
            } else {
                Logger.log("巴士车盒子 = ", "无icon库");
                downloadZipPack(iconLibData.get(0).getLogozip());
            }
            // Saved in both branches, so the next sync compares against this response.
            saveIconList(iconLibData.get(0).getIconBeen(), ilistValue);
        }
    }

    /**
     * 缓存获取到的 icon 列表
     *
     * @param iconBeen
     * @param ilistValue
     */
    private void saveIconList(List<IconBean> iconBeen, String ilistValue) {
        if (iconBeen != null
                && iconBeen.size() > 0) {
            // The list is stored only when its JSON differs from the cached text, avoiding a
            // rewrite when nothing changed.
            String json = new Gson().toJson(iconBeen);
            if (TextUtils.isEmpty(ilistValue)
                    || !ilistValue.equals(json)) {
                //有变化才去新建缓存
                ListCache.getInstance().putIlistValue("ICON", json);
            }
        }
    }

    /**
     * 找到更新过的 icon
     * 1. 本地有 icon 但无 ilist 文件，下载整个 icon 库
     * 2. 本地有 icon 和 ilist 文件，遍历获取到的 icon 列表进行下载
     *
     * @param iconBeen
     * @param ilistValue
     */
    private void findUpdatedIcons(List<IconBean> iconBeen, String ilistValue) {
        //无本地icon-list
        if (TextUtils.isEmpty(ilistValue)) {
            // Without a cached list there is no update time to compare against, so the directory
            // is cleared and rebuilt from the zip.
            Logger.log("巴士车盒子 = ", "本地有icon文件但无ilist文件");
            FileUtils.deleteDir(AppConfig.Paths.iconDir);
            downloadZipPack(iconLibData.get(0).getLogozip());
            return;
        }

        //更新本地 icon 文件
        List<IconBean> localList = new Gson().fromJson(ilistValue, new TypeToken<LinkedList<IconBean>>() {
        }.getType());
        downloadQueue = new ArrayList<IconBean>();
        // Queues icons with no .png on disk first, then the loop below appends those whose update
        // time changed.
        collectMissingIcons(iconBeen);

        if (iconBeen != null && iconBeen.size() > 0) {
            for (IconBean iconBean : iconBeen) {
                for (IconBean localBean : localList) {
                    if (iconBean.getAppKey().equals(localBean.getAppKey())) {
                        // A key that resolves outside the icon directory ends the search for this
                        // server entry without queuing it.
                        if (!isInIconDir(iconBean.getAppKey())) {
                            break;
                        }
                        String localIconPath = AppConfig.Paths.iconDir + "/" + iconBean.getAppKey() + ".png";
                        // Requires the old .png to exist, so an icon already queued by
                        // collectMissingIcons for a missing .png is not added twice.
                        if (!iconBean.getUpdatetime().equals(localBean.getUpdatetime()) && FileUtils.exists(localIconPath)) {
                            downloadQueue.add(iconBean);
                            break;
                        }
                    }
                }

            }
            Logger.log("巴士车盒子 = ", "mDlList = " + downloadQueue.size());
            // Starts the serial chain; an empty queue starts nothing.
            startIconDownload();
        }
    }

    /**
     * 收集需要下载的 icon
     * 获取到的 icon 列表中本地无 icon 文件
     *
     * @param iconBeen
     */
    private void collectMissingIcons(List<IconBean> iconBeen) {
        if (iconBeen != null && iconBeen.size() > 0) {
            for (IconBean iconBean : iconBeen) {
                // Entries whose key would resolve outside the icon directory are ignored.
                if (!isInIconDir(iconBean.getAppKey())) {
                    continue;
                }
                String localIconPath = AppConfig.Paths.iconDir + "/" + iconBean.getAppKey();
                if (!FileUtils.exists(localIconPath + ".png")) {
                    downloadQueue.add(iconBean);
                }

                // A file named by the bare appKey, without the .png suffix, is removed whenever it
                // is present.
                if (FileUtils.exists(localIconPath)) {
                    FileUtils.deleteFile(localIconPath);
                }
            }
        }
    }

    /**
     * 判断 appKey 对应的文件是否位于 icon 目录内
     *
     * @param appKey
     * @return
     */
    private boolean isInIconDir(String appKey) {
        if (appKey == null) {
            return false;
        }
        // Both paths are resolved canonically, so "..", "." and symlinks are followed. For
        // example, key "../x" resolves to the parent of iconDir and yields false, and "." resolves
        // to iconDir itself, which lacks the trailing separator and also yields false. An
        // IOException while resolving counts as outside.
        try {
            File base = new File(AppConfig.Paths.iconDir).getCanonicalFile();
            File target = new File(base, appKey).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 开始下载 icon
     */
    private void startIconDownload() {
        if (downloadQueue != null && downloadQueue.size() > 0) {
            // Only the head is started here; if its logo is null nothing downloads and the queue
            // stays as it is.
            if (downloadQueue.get(0).getLogo() != null) {
                downloadIcon(downloadQueue.get(0));
            }
        }
    }

    /**
     * 下载 icon
     *
     * @param iconBean
     */
    private void downloadIcon(final IconBean iconBean) {
        // The URL is the picture base URL plus the logo path; the appKey and iconDir are passed to
        // createTask along with it.
        String url = ApiUrls.getPicUrl() + iconBean.getLogo();
        Logger.log("巴士车盒子 = ", "url = " + iconBean.getAppKey());
        String filePath = iconBean.getAppKey();
        final String saveDir = AppConfig.Paths.iconDir;
        DownloadManager2.getInstance().start(
                DownloadManager2.getInstance().createTask(url, null, filePath, saveDir),
                new DownloadManager2.Listener() {
                    @Override
                    public void onUpdate(DownloadTask downloadTask) {
                        // State 5 is handled as success and 4 as failure. Both advance the queue
                        // so one failed icon does not stop the rest, and any other state is
                        // ignored.
                        if (downloadTask.state == 5) {
                            Logger.log("巴士车盒子 = ", "下载成功 iconBean = " + iconBean.getAppKey());
                            advanceIconDownload();
                        } else if (downloadTask.state == 4) {
                            Logger.log("巴士车盒子 = ", "下载失败 iconBean = " + iconBean.getAppKey());
                            advanceIconDownload();
                        }
                    }
                });

    }

    /**
     * 顺序递进下载
     */
    private void advanceIconDownload() {
        if (downloadQueue != null && downloadQueue.size() > 0) {
            // Drops the finished head and starts the next, so downloads run strictly one after
            // another; e.g. queue [a, b] finishes a, becomes [b], then starts b.
            downloadQueue.remove(0);
            if (downloadQueue.size() > 0) {
                downloadIcon(downloadQueue.get(0));
            }
        } else {
            Logger.log("巴士车盒子 = ", "下载完毕");
        }
    }

    /**
     * 下载压缩包
     */
    private void downloadZipPack(final String zipName) {
        // Builds and starts the download task off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = ApiUrls.getPicUrl() + zipName;
                // A zip name that does not make the URL end in .zip is dropped without logging.
                if (!path.endsWith(".zip")) {
                    return;
                }
                // The name taken from the URL is where unzipPack expects to find the zip inside
                // iconDir.
                final String fileName = NameUtils.getNameFromUrl(path);
                final String saveDir = AppConfig.Paths.iconDir;
                DownloadManager2.getInstance().start(
                        DownloadManager2.getInstance().createTask(path, null, null, saveDir),
                        new DownloadManager2.Listener() {
                            @Override
                            public void onUpdate(DownloadTask downloadTask) {
                                if (downloadTask.state == 5) {
                                    Logger.log("巴士车盒子 = ", "下载成功");
                                    unzipPack(saveDir, fileName, new UpzipListener() {
                                        @Override
                                        public void success() {
                                            Logger.log("巴士车盒子 = ", "解压成功");
                                        }

                                        @Override
                                        public void fail() {
                                            Logger.log("巴士车盒子 = ", "解压失败");
                                            // Clears the whole icon directory so the next sync
                                            // finds no library and downloads the zip again.
                                            FileUtils.deleteDir(saveDir);
                                        }
                                    });
                                } else if (downloadTask.state == 4) {
                                    Logger.log("巴士车盒子 = ", "下载失败");
                                }
                            }
                        });
            }
        }).start();

    }

    /**
     * 异步解压 icon
     *
     * @param zipName
     * @param listener
     */
    private void unzipPack(String path, String zipName, UpzipListener listener) {
        Logger.log("巴士车盒子 = ", "upZip 解压 path = " + path);
        final UpzipListener upzipListener = listener;
        final String zipPath = path + "/" + zipName;
        final String dir = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Extracts into the directory that holds the zip. The zip is deleted only when
                    // App.useKeyChain is set, and the listener callbacks run on this worker
                    // thread.
                    ZipUtils.unzip(zipPath, dir);
                    if (App.useKeyChain) {
                        FileUtils.deleteFile(zipPath);
                    }
                    upzipListener.success();
                    Logger.log("巴士车盒子 = ", "zip 删除");
                } catch (Exception e) {
                    upzipListener.fail();
                    Logger.log("巴士车盒子 = ", e.toString());
                }
            }
        }).start();
    }

    /**
     * 判断是否有 icon 库
     *
     * @return
     */
    private boolean hasFullIconLib() {
        // The library counts as full only when the directory exists and lists at least 100
        // entries. A failed listing or fewer entries deletes the directory as a side effect; e.g.
        // 40 files gives false and removes all 40.
        boolean ret = true;
        if (!FileUtils.exists(AppConfig.Paths.iconDir)) {
            return false;
        }

        File iconDir = new File(AppConfig.Paths.iconDir);
        File[] iconFiles = iconDir.listFiles();

        if (iconFiles == null || iconFiles.length < 100) {
            FileUtils.deleteDir(AppConfig.Paths.iconDir);
            ret = false;
        }

        return ret;
    }

    private void recordRunningApp() {
        //排除列表中的应用直接退出
        for (String packageName : BoxConfig.excludedApps) {
            // Packages in BoxConfig.excludedApps are never written to the recent-use record.
            if (App.get().packageName.equals(packageName)) {
                return;
            }
        }
        String record = getEnjoyRecord();
        // An empty record starts a new one-entry list; otherwise the current package is moved to
        // the front of the stored list.
        if (TextUtils.isEmpty(record)) {
            saveEnjoyRecord();
        } else {
            updateEnjoyList(record);
        }
    }

    /**
     * 获取最近使用列表
     *
     * @return
     */
    private String getEnjoyRecord() {
        return ListCache.getInstance().getElistValue("RUN_APP_ENJOY");
    }

    /**
     * 获取最近使用的 appKey 列表
     * @return
     */
    public List<String> getEnjoyAppKeys() {
        String jsonStr = getEnjoyRecord();
        // Gson yields null for an empty record, which leaves only the current package. The current
        // package always comes first and is not repeated; e.g. record [x, self, y] gives [self, x,
        // y].
        List<AppBean> recentApps = new Gson().fromJson(jsonStr, new TypeToken<List<AppBean>>() {
        }.getType());
        List<String> appKeys = new ArrayList<String>();
        appKeys.add(App.get().packageName);
        if (recentApps != null && !recentApps.isEmpty()) {
            for (int i = 0; i < recentApps.size(); i++) {
                if (!TextUtils.equals(App.get().packageName,
                        recentApps.get(i).getAppKey())) {
                    appKeys.add(recentApps.get(i).getAppKey());
                }
            }
        }
        return appKeys;
    }

    /**
     * 更新最近使用列表
     *
     * @param json
     */
    private void updateEnjoyList(String json) {
        LinkedList<AppBean> appBeanList = new Gson().fromJson(json,
                new TypeToken<LinkedList<AppBean>>() {
                }.getType());

        //去除已经存过的
        Iterator<AppBean> it = appBeanList.iterator();
        while (it.hasNext()) {
            AppBean appBean = it.next();
            // Removes every earlier entry for this package, so it appears exactly once after being
            // re-added at the front.
            if (!TextUtils.isEmpty(appBean.getAppKey()) && appBean.getAppKey().equals(App.get().packageName)) {
                it.remove();
            }
        }

        appBeanList.addFirst(buildCurrentAppBean());
        //最多保留 21 条记录
        if (appBeanList.size() == 22) {
            // Trimming happens only at exactly 22 entries and drops the last, oldest one; e.g. 21
            // stored entries without this package become 22 after addFirst and go back to 21.
            appBeanList.remove(21);
        }
        //保存最近使用列表
        saveEnjoyList(appBeanList);
    }

    /**
     * 记录最近使用
     */
    private void saveEnjoyRecord() {
        // The time is stored as a decimal string of milliseconds, matching buildCurrentAppBean.
        long currentTimeMillis = System.currentTimeMillis();

        AppBean appBean = new AppBean();
        appBean.setAppKey(App.get().packageName);
        appBean.setTime(currentTimeMillis + "");

        List<AppBean> list = new ArrayList<AppBean>();
        list.add(appBean);

        String result = new Gson().toJson(list);
        ListCache.getInstance().putElistValue("RUN_APP_ENJOY", result);
    }

    /**
     * 构造当前使用
     *
     * @return
     */
    private AppBean buildCurrentAppBean() {
        AppBean appBean = new AppBean();
        long currentTimeMillis = System.currentTimeMillis();
        appBean.setTime(currentTimeMillis + "");
        appBean.setAppKey(App.get().packageName);
        return appBean;
    }

    /**
     * 保存最近使用列表
     *
     * @param appBeanList
     */
    private void saveEnjoyList(LinkedList<AppBean> appBeanList) {
        String result = new Gson().toJson(appBeanList);
        ListCache.getInstance().putElistValue("RUN_APP_ENJOY", result);
    }

    /**
     * 获取apk列表
     *
     * @return
     */
    public String getLocalApkJson() {
        // Returns "" when disabled or when no apk qualifies; otherwise it returns the rescanned
        // list as JSON, which also replaces localApks.
        if (App.useKeyChain) {
            if (localApks != null) {
                localApks.clear();
            }
            localApks = scanLocalApks();
            if (localApks != null && localApks.size() > 0) {
                return new Gson().toJson(localApks);
            }
        }
        return "";
    }

    /**
     * 扫描下载apk
     *
     * @return
     */
    private List<LocalApkBean> scanLocalApks() {
        File apkPath = new File(AppConfig.Paths.apkDir);
        File[] files = apkPath.listFiles();
        // A missing or empty apk directory gives null rather than an empty list.
        if (files != null && files.length > 0) {
            List<LocalApkBean> localApks = new ArrayList<LocalApkBean>();
            for (File f : files) {
                if (f != null && ApkUtil.isApkValid(f.getPath())) {
                    Logger.log("巴士车盒子 = ", "add = " + f.getPath());
                    Logger.log("巴士车盒子 = ", "add = " + f.getName());
                    String appKey = NameUtils.getFileName(f.getPath());
                    if (!TextUtils.isEmpty(appKey)) {
                        LocalApkBean localApkBean = new LocalApkBean();
                        localApkBean.setAppKey(appKey);
                        // Kept only when the package is not installed and its .png icon exists.
                        if (!ApkUtil.isAppInstalled(localApkBean.getAppKey()) && hasIconFile(localApkBean.getAppKey())) {
                            // Converts the file's millisecond time to seconds.
                            localApkBean.setLastModified(f.lastModified() / 1000);
                            localApkBean.setIconPath(getIconPath(localApkBean.getAppKey()));
                            // The stored path is rebuilt from the appKey, not taken from the
                            // scanned file.
                            localApkBean.setLocalApkPath(getLocalApkPath(localApkBean.getAppKey()));
                            localApks.add(localApkBean);
                        }
                    }
                }
            }

            localApks = sortByModified(localApks);
            return localApks;
        }
        return null;
    }

    private List<LocalApkBean> sortByModified(List<LocalApkBean> localApks) {
        if (localApks != null && localApks.size() > 0) {
            Collections.sort(localApks, new Comparator<LocalApkBean>() {
                @Override
                public int compare(LocalApkBean o1, LocalApkBean o2) {
                    return compareByLastModified(o1, o2);
                }

                public int compareByLastModified(LocalApkBean localApkBean1, LocalApkBean localApkBean2) {
                    // Descending order puts the newest first; e.g. times 200 and 100 put the 200
                    // entry first.
                    if (localApkBean1.getLastModified() > localApkBean2.getLastModified()) {
                        return -1;
                    } else if (localApkBean1.getLastModified() == localApkBean2.getLastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            return localApks;
        }
        // Returns null for an empty list, so an apk directory whose files all fail the checks also
        // yields null from scanLocalApks.
        return null;
    }

    private String getLocalApkPath(String appKey) {
        return AppConfig.Paths.apkDir + "/" + appKey + ".apk";
    }

    /**
     * 判断指定应用的 icon 是否存在
     *
     * @param s
     * @return
     */
    private boolean hasIconFile(String s) {
        return FileUtils.exists(getIconPath(s));
    }

    /**
     * 根据 appKey 获取本地的 icon 路径
     *
     * @param appKey
     * @return
     */
    private String getIconPath(String appKey) {
        return AppConfig.Paths.iconDir + "/" + appKey + ".png";
    }

    /**
     * 用户是否展示百宝箱
     * 1. 有启动过2个以上的应用
     * 2. 有下载过未安装的应用
     * 3. 展示条件是否满足：无wifi，有片头广告
     *
     * @return
     */
    public boolean shouldShowBox() {
        boolean show = false;

        // Both counts refresh shared state: enjoyApps and localApks are replaced as they are
        // counted.
        int mEnjoyListSize = countEnjoyApps();//最近使用
        Logger.log("巴士车盒子 = ", "mEnjoyListSize = " + mEnjoyListSize);

        int mUnInstallListSize = countUninstallApps();//没有安装的已存在本地
        Logger.log("巴士车盒子 = ", "mUnInstallListSize = " + mUnInstallListSize);

        boolean hasAd = DefaultAdConfig.getInstance().hasWelcomeAd();
        // With fewer than two apps in total the box is shown, in mode 0, only when off wifi and a
        // welcome ad exists; listMode is left unchanged when nothing is shown.
        if (mEnjoyListSize + mUnInstallListSize < 2) {
            if (NetworkUtils.isWifi() || !hasAd) {//有wifi或无片头广告时不展示
                show = false;
            } else {
                listMode = 0;
                show = true;
            }
        } else {
            // Every total of two or more matches one branch. No uninstalled apps means at least
            // two recent ones (mode 1), no recent ones means at least two uninstalled (mode 2),
            // and otherwise both are at least one (mode 3); e.g. 1 recent and 1 uninstalled gives
            // mode 3.
            if (mEnjoyListSize >= 2 && mUnInstallListSize == 0) {
                listMode = 1;
                show = true;
            } else if (mEnjoyListSize == 0 && mUnInstallListSize >= 2) {
                listMode = 2;
                show = true;
            } else if (mEnjoyListSize >= 1 && mUnInstallListSize >= 1) {
                listMode = 3;
                show = true;
            }
        }
        return show;
    }

    /**
     * 最近使用
     *
     * @return
     */
    private int countEnjoyApps() {
        // Replaces enjoyApps with the parsed record and filters it in place; an empty record
        // leaves the old list as it was and returns 0.
        String jsonStr = getInstance().getEnjoyRecord();
        if (!TextUtils.isEmpty(jsonStr)) {
            if (enjoyApps != null) {
                enjoyApps.clear();
            }
            enjoyApps = new Gson().fromJson(jsonStr, new TypeToken<List<AppBean>>() {
            }.getType());
            if (enjoyApps != null && enjoyApps.size() > 0) {
                Iterator<AppBean> it = enjoyApps.iterator();
                while (it.hasNext()) {
                    AppBean appBean = it.next();
                    // Keeps only installed packages, other than this one, that have an icon file.
                    if (ApkUtil.isAppInstalled(appBean.getAppKey())
                            && !appBean.getAppKey().equals(App.get().packageName)//去掉自己
                            && IconBoxManager.getInstance().hasIconFile(appBean.getAppKey())) {
                        continue;
                    } else {
                        it.remove();
                    }
                }
                return enjoyApps.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    private int countUninstallApps() {
        // Rescans the apk directory and stores the result in localApks; a null result counts as 0.
        if (localApks != null) {
            localApks.clear();
        }
        localApks = scanLocalApks();
        if (localApks != null && localApks.size() > 0) {
            return localApks.size();
        } else {
            return 0;
        }
    }
}
