/*
 * Downloads APK files through the system DownloadManager, opens the package installer when a
 * download finishes, and deletes the file once a package-added broadcast matches it, sending an
 * analytics event at each stage chosen by an ad-type string. download() stores url, key, name and
 * adType in shared fields and posts to mBBDownloadHandler; bbDownload() later reads those same
 * fields to build and enqueue the request, so the fields hold the values of the most recent call.
 * Each enqueued task is tracked in webViewDownloadPoMap by download id, and mDownloadInfo holds
 * keys from request until any completion broadcast so that repeated calls do not start duplicates.
 * get() creates the singleton and calls init(), which registers a download-complete receiver, a
 * content observer and a package receiver on the application context; onDestory() unregisters
 * them. updateDownloadInfo() and sendUmeng4ExitApp() walk the tracked tasks to report pauses,
 * failures, removals and unfinished downloads.
 */
package com.jalnoren.utils.downloadutils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.base.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.IntUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.MarketUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 下载apk, 已做好了各种广告类型的下载及安装统计, 以及提示的工作
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BBSuperDownloadUtil {
    /**
     * Lazily created by get(); init() runs on it inside the class lock, so the receivers are
     * registered only by the call that creates the instance.
     */
    private static BBSuperDownloadUtil instance;

    public static final int BELONG_JALNOREN_DOWNLOAD = 9999;// 是宝宝的下载任务
    /**
     * Relative folder shared by every path rule here: download() checks FileUtils.getStoragePath()
     * + this + key + ".apk", bbDownload() writes to this folder in the public external directory
     * as key + ".apk", and the status queries look for this folder plus the key inside
     * COLUMN_LOCAL_URI; for key "abc" the file ends in "com.ralbetec.jalnoren/apks/abc.apk".
     */
    private static final String DOWNLOAD_FOLDER_NAME = "com.ralbetec.jalnoren/apks/";
    /**
     * Created in download() only when a new download is about to be posted, wrapping
     * downloadManager, which the status queries earlier in that call have already fetched for a
     * non-empty key.
     */
    private BBDownloadManagerPro downloadManagerPro;
    /**
     * Fetched from the application context by initDownloadManager(); bbDownload() enqueues only
     * when this is non-null.
     */
    private DownloadManager downloadManager;
    /**
     * key, name, url and adType are written by download() and read later by bbDownload() on the
     * handler, so a second download() before the posted message is handled replaces the values of
     * the first.
     */
    private String key = "";
    private String name = "";
    private String url = "";
    private String adType = "";
    /**
     * Maps the app key read from an APK file to that file's path; each install() adds an entry and
     * the package receiver takes it out with getPathFromInstallFilePaths() to find the file to
     * delete.
     */
    private Map<String, String> mInstallFilePaths = new HashMap<>();//保存安装的apk的路径 安装完毕之后 删除
    /**
     * Id returned by the latest enqueue; stays -1 until a request has been enqueued.
     */
    private long downloadId = -1;
    /**
     * Download id to its key, ad type and url, filled by bbDownload(); install() with an ad type
     * also stores an entry here keyed by the numeric ad type, so getInstallApkAdType() can find
     * the ad type by app key.
     */
    private Map<Long, BBDownloadPo> webViewDownloadPoMap = new HashMap<>();
    /**
     * Keys requested and not yet completed; download() stays silent-or-toasts instead of starting
     * again while a key is here, and the completion receiver clears the whole list, not just the
     * finished key.
     */
    private List<String> mDownloadInfo = new ArrayList<>();
    private BBDownloadCompleteReceiver completeReceiver;
    private BBDownloadChangeObserver downloadObserver;
    private BBApkInstallReceiver mApkInstallReceiver;
    private BBDownloadChangeObserverHandler downloadObserverHandler;


    private BBSuperDownloadUtil() {
    }

    /**
     * Double-checked creation so only one instance exists and its receivers are registered once;
     * later calls return the same object without locking.
     */
    public static BBSuperDownloadUtil get() {
        if (instance == null) {
            synchronized (BBSuperDownloadUtil.class) {
                if (instance == null) {
                    instance = new BBSuperDownloadUtil();
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * Chooses one of four outcomes from the file on disk and the DownloadManager state. File
     * present and not paused, running or invalid: open the installer and send the install event.
     * File present but paused, running or invalid: toast when running, otherwise delete the file
     * so a later call can download it again. File missing and already pending, running or
     * recorded: toast unless it is only pending. File missing and unknown: record the key and post
     * the download.
     */
    public void download(String url, String key, String name, String adtype) {
        adType = adtype;
        Logger.debug("bbsuperdownload", "adtype == " + adtype);
        this.url = url;
        this.key = key;
        this.name = name;


        String filePath = FileUtils.getStoragePath() + DOWNLOAD_FOLDER_NAME + key
                + ".apk";
        File file = new File(filePath);
        if (file.exists()) {
            Log.e("Superdownload", "exists =============");
            // A paused task that is not running, or a file that ApkUtil rejects, falls to the else
            // branch below and the file is deleted; only a running task keeps its file.
            if (isDownloadInPaused(key) || isDownloadInRunning(key) || !ApkUtil.isApkValid(filePath)) {
                if (isDownloadInRunning(key)) {
                    Message m = new Message();
                    Bundle data = new Bundle();
                    data.putString("message", "^_^ " + ThreadUtils.getStringByName("bb_downloading"));
                    m.setData(data);
                    // The toast goes through mHandler so it shows on the looper of the thread that
                    // created the singleton, whichever thread calls download().
                    mHandler.sendMessage(m);
                } else {//下完和正在下载表里都没有这个任务 说明已删除 或者 apk不完整
                    FileUtils.deleteFile(file.getPath());
                }
            } else {
                install(App.get(), filePath, adtype);
                sendUmeng4InstallApk(adtype);
            }
        } else {
            // A task that is only pending in DownloadManager and not in mDownloadInfo makes this
            // call return with no toast and no new request.
            if (isDownloadInPending(key) || isDownloadInRunning(key) || mDownloadInfo.contains(key)) {
                if (isDownloadInRunning(key) || mDownloadInfo.contains(key)) {
                    Message m = new Message();
                    Bundle data = new Bundle();
                    data.putString("message", "^_^ " + App.get().getResources().getString(R.string.bb_downloading));
                    m.setData(data);
                    mHandler.sendMessage(m);
                }
            } else {
                // Recorded before the message is posted so a second call made before bbDownload()
                // runs already sees the key and does not post again.
                mDownloadInfo.add(key);
                if (downloadManagerPro == null) {
                    downloadManagerPro = new BBDownloadManagerPro(
                            downloadManager);
                }
                // The what value is not read; any message on this handler starts bbDownload(),
                // which uses the fields set above.
                mBBDownloadHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 该apk是否下载完毕
     *
     * @param appKey
     * @return
     */
    public boolean isDownloadSuccess(String appKey) {
        // Scans every successful DownloadManager row and returns true when its local URI contains
        // the folder plus the key; a null or empty key returns false without a query, and an
        // exception during the scan is printed and ends the scan with the result found so far.
        boolean result = false;
        if (appKey != null && !"".equals(appKey)) {
            initDownloadManager();
            Cursor c = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query()
                        .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                c = downloadManager.query(query);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        String localPath = c.getString(c
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return result;
    }

    private boolean isDownloadFailed(long downloadid) {
        // Looks for the id among failed rows by reading COLUMN_ID as an int and comparing with the
        // long id; no match or an exception gives false.
        boolean result = false;
        initDownloadManager();
        Cursor c = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterByStatus(DownloadManager.STATUS_FAILED);
            c = downloadManager.query(query);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (id == downloadid) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private boolean isDownloadSuccess(long downloadid) {
        // Same scan as the failed-status check but over successful rows; the completion receiver
        // uses it to decide whether to install.
        boolean result = false;
        initDownloadManager();
        Cursor c = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            c = downloadManager.query(query);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (id == downloadid) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private String getDownloadSuccessLocalFilePath(long downloadid) {
        // Returns COLUMN_LOCAL_FILENAME of the successful row with this id, or the empty string
        // when no such row exists or the query throws.
        String localFilePath = "";
        initDownloadManager();
        Cursor c = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            c = downloadManager.query(query);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (id == downloadid) {
                        localFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return localFilePath;
    }

    private String getDownloadFailedLocalFilePath(long downloadid) {
        // Same lookup over failed rows; returns the empty string when nothing matches.
        String localFilePath = "";
        initDownloadManager();
        Cursor c = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterByStatus(DownloadManager.STATUS_FAILED);
            c = downloadManager.query(query);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (id == downloadid) {
                        localFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return localFilePath;
    }

    /**
     * 该apk是否在 等待下载队列中
     *
     * @param appKey
     * @return
     */
    private boolean isDownloadInPending(String appKey) {
        // Matches pending rows by the folder-plus-key substring in COLUMN_LOCAL_URI; bbDownload()
        // calls it again to avoid enqueuing a task that became pending after download() checked.
        boolean result = false;
        if (appKey != null && !"".equals(appKey)) {
            initDownloadManager();
            Cursor c = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query()
                        .setFilterByStatus(DownloadManager.STATUS_PENDING);
                c = downloadManager.query(query);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        String localPath = c.getString(c
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (localPath
                                .contains(DOWNLOAD_FOLDER_NAME + appKey)) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return result;
    }

    private void initDownloadManager() {
        // Fetches the service once; every query helper calls this first so they work even before
        // any download has started.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) App.get()
                    .getSystemService(
                            Context.DOWNLOAD_SERVICE);
        }
    }

    /**
     * 该apk是否在 暂停下载中
     *
     * @param appKey
     * @return
     */
    private boolean isDownloadInPaused(String appKey) {
        // Same substring match as the pending check, over paused rows; download() treats a paused
        // task with an existing file as a reason to delete that file.
        boolean result = false;
        if (appKey != null && !"".equals(appKey)) {
            initDownloadManager();
            Cursor c = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query()
                        .setFilterByStatus(DownloadManager.STATUS_PAUSED);
                c = downloadManager.query(query);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        String localPath = c.getString(c
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (localPath
                                .contains(DOWNLOAD_FOLDER_NAME + appKey)) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return result;
    }

    /**
     * 该apk是否在 下载中
     *
     * @param appKey
     * @return
     */
    private boolean isDownloadInRunning(String appKey) {
        // Same substring match over running rows; both branches of download() use it to decide
        // whether to show the downloading toast.
        boolean result = false;
        if (appKey != null && !"".equals(appKey)) {
            initDownloadManager();
            Cursor c = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query()
                        .setFilterByStatus(DownloadManager.STATUS_RUNNING);
                c = downloadManager.query(query);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        String localPath = c.getString(c
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (localPath
                                .contains(DOWNLOAD_FOLDER_NAME + appKey)) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return result;
    }

    /**
     * Shows the string stored under "message" in the message bundle as a toast; download() is the
     * only sender here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String content = msg.getData().getString("message");
            ToastUtil.show(content);
        }
    };


    /**
     * Bound to the looper of the thread that created the singleton, so bbDownload() and its toast
     * run there rather than on the caller's thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mBBDownloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bbDownload();
        }
    };

    private void bbDownload() {
        // Shown on every run, even when the task turns out to be pending and nothing is enqueued.
        String content = "^_^ " + App.get().getResources().getString(R.string.bb_ready_to_download);
        Toast.makeText(App.get(), content, Toast.LENGTH_SHORT)
                .show();
        // A task already pending for this key leaves the method after the toast, with no request,
        // statistics or market jump.
        if (!isDownloadInPending(key)) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    Logger.debug("下载 url = " + url);
                    Logger.debug("下载 key = " + key);
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(url));
                    // Destination must match DOWNLOAD_FOLDER_NAME + key + ".apk" so download() and
                    // the status queries find the same file later.
                    request.setDestinationInExternalPublicDir(
                            DOWNLOAD_FOLDER_NAME, key + ".apk");
                    request.setTitle(name);
                    // The notification stays visible after completion, and the download also
                    // appears in the system downloads list.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setVisibleInDownloadsUi(true);
                    if (downloadManager != null) {
                        downloadId = downloadManager.enqueue(request);
                        // The po is stored under the id returned by enqueue so the completion
                        // receiver and getDownloadStatus() can recover the ad type and url for
                        // this download.
                        addDownloadPo(downloadId, key, adType, url);
                    }
                    sendUmeng4DownloadApk(adType);
                } catch (Exception e) {
                    // 下载异常时改为直接跳转市场
                    Logger.debug("下载有问题 跳转市场");
                    try {
                        // Any exception while building or enqueuing the request falls back to the
                        // market page for the trimmed key; an exception from that jump is
                        // swallowed.
                        MarketUtils.jumpToMarket(key.trim());
                    } catch (Exception ee) {
                    }
                }
            } else {
                // An empty url skips DownloadManager and goes straight to the market page for the
                // key.
                MarketUtils.jumpToMarket(key);
            }
        }
    }

    /**
     * Builds a po from the values and puts it under id, replacing any earlier entry with the same
     * id.
     */
    private void addDownloadPo(long id, String key, String adType, String url) {
        BBDownloadPo po = new BBDownloadPo();
        po.setId(id);
        po.setKey(key);
        po.setAdType(adType);
        po.setUrl(url);
        webViewDownloadPoMap.put(id, po);
    }

    /**
     * Called once from get() on the new instance; the download receiver and observer are
     * registered before the package receiver.
     */
    public void init() {
        registerApkDownloadReceiver();
        registerApkInstallReceiver();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The two receivers are nulled after unregistering so a second call skips them; the content
     * observer is unregistered whenever the field is set.
     */
    public void onDestory() {
        if (mApkInstallReceiver != null) {
            App.get().unregisterReceiver(mApkInstallReceiver);
            mApkInstallReceiver = null;
        }
        if (completeReceiver != null) {
            App.get().unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
        if (downloadObserver != null) {
            App.get().getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * Refreshes each tracked task through getDownloadStatus(), which marks finished tasks and
     * reports pauses, failures and removals.
     */
    private void updateDownloadInfo() {
        if (webViewDownloadPoMap != null
                && webViewDownloadPoMap.size() > 0) {
            for (Map.Entry<Long, BBDownloadPo> entry : webViewDownloadPoMap.entrySet()) {
                long id = entry.getKey();
                BBDownloadPo po = entry.getValue();
                getDownloadStatus(id, po);
            }
        }
    }

    /**
     * 软件退出时, 对未完成的下载发送下载失败统计
     */
    public void sendUmeng4ExitApp() {
        // Reports every tracked task not yet marked removed as a failure with the reason "退出程序";
        // tasks already reported, or already successful, are skipped by the isRemove() flag.
        if (webViewDownloadPoMap != null
                && webViewDownloadPoMap.size() > 0) {
            for (Map.Entry<Long, BBDownloadPo> entry : webViewDownloadPoMap.entrySet()) {
                long id = entry.getKey();
                Logger.debug("id = " + id);
                BBDownloadPo po = entry.getValue();
                if (!po.isRemove()) {
                    Logger.debug("po getAdType = " + po.getAdType());
                    Logger.debug("po getKey = " + po.getKey());
                    sendUmengDownloadFail4SelfAd(po, "退出程序");
                }
            }
        }
    }

    /**
     * Reads status and reason for one id. Success marks the po so no failure is reported for it
     * later. A paused or failed task not yet marked sends one failure event and is then marked;
     * for failures the reason sent is the DownloadManager error code as text, for example
     * ERROR_INSUFFICIENT_SPACE gives "1006". Pending and running only log. No row means the task
     * was deleted: a failure is sent with the deletion reason and the po and its key are dropped
     * from both collections.
     */
    private void getDownloadStatus(long id,
                                   BBDownloadPo po) {
        Logger.debug("id = " + id);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            // 根据返回的数据来获取各种状态
            int columnIndex = cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            int columnReason = cursor
                    .getColumnIndex(DownloadManager.COLUMN_REASON);
            int reason = cursor.getInt(columnReason);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.debug("STATUS_SUCCESSFUL = ");
                    po.setRemove(true);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    if (!po.isRemove()) {
                        Logger.debug("STATUS_PAUSED = ");
                        switch (reason) {
                            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                Logger.debug("PAUSED_QUEUED_FOR_WIFI = ");
                                break;
                            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                Logger.debug("PAUSED_WAITING_FOR_NETWORK = ");
                                break;
                            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                Logger.debug("PAUSED_WAITING_TO_RETRY = ");
                                break;
                            case DownloadManager.PAUSED_UNKNOWN:
                                Logger.debug("PAUSED_UNKNOWN = ");
                                break;
                        }
                        // Sent once per po whatever the pause reason; the reason switch above only
                        // logs.
                        sendUmengDownloadFail4SelfAd(po, "暂停下载");
                        po.setRemove(true);
                    }
                    break;
                case DownloadManager.STATUS_PENDING:
                    Logger.debug("STATUS_PENDING = ");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Logger.debug("STATUS_RUNNING = ");
                    break;
                case DownloadManager.STATUS_FAILED:
                    if (!po.isRemove()) {
                        Logger.debug("STATUS_FAILED = ");
                        switch (reason) {
                            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                Logger.debug("ERROR_DEVICE_NOT_FOUND = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_DEVICE_NOT_FOUND);
                                break;
                            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                Logger.debug("ERROR_FILE_ALREADY_EXISTS = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_FILE_ALREADY_EXISTS);
                                break;
                            case DownloadManager.ERROR_FILE_ERROR:
                                Logger.debug("ERROR_FILE_ERROR = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_FILE_ERROR);
                                break;
                            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                Logger.debug("ERROR_HTTP_DATA_ERROR = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_HTTP_DATA_ERROR);
                                break;
                            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                Logger.debug("ERROR_INSUFFICIENT_SPACE = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_INSUFFICIENT_SPACE);
                                break;
                            case DownloadManager.ERROR_CANNOT_RESUME:
                                Logger.debug("ERROR_CANNOT_RESUME = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_CANNOT_RESUME);
                                break;
                            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                Logger.debug("ERROR_TOO_MANY_REDIRECTS = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_TOO_MANY_REDIRECTS);
                                break;
                            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                Logger.debug("ERROR_UNHANDLED_HTTP_CODE = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_UNHANDLED_HTTP_CODE);
                                break;
                            case DownloadManager.ERROR_UNKNOWN:
                                Logger.debug("ERROR_UNKNOWN = ");
                                sendUmengDownloadFail4SelfAd(po,
                                        "" + DownloadManager.ERROR_UNKNOWN);
                                break;
                        }
                        // Marked even when the reason code matches none of the cases above, so
                        // such a failure sends no event and is not checked again.
                        po.setRemove(true);
                    }
                    break;
            }
        } else {// 查询不到该任务 证明已删除
            Logger.debug("STATUS_REMOVE = " + id);
            sendUmengDownloadFail4SelfAd(po, "删除下载");
            webViewDownloadPoMap.remove(id);
            mDownloadInfo.remove(po.getKey());
        }
    }

    /**
     * True for the three states in which a task is still in progress (running, paused, pending)
     * and false for successful, failed or any other value.
     */
    private static boolean isDownloading(int downloadManagerStatus) {
        return downloadManagerStatus == DownloadManager.STATUS_RUNNING
                || downloadManagerStatus == DownloadManager.STATUS_PAUSED
                || downloadManagerStatus == DownloadManager.STATUS_PENDING;
    }

    /**
     * 安装apk
     *
     * @param context
     * @param filePath
     * @return 成功返回true 否则返回false
     */
    public boolean install(Context context, String filePath) {
        String appKey = ApkUtil.getApkKey(filePath);
        mInstallFilePaths.put(appKey, filePath);
        boolean result = false;
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (file.length() > 0 && file.exists() && file.isFile()) {
            Uri uri = Uri.parse("file://" + filePath);
            i.setDataAndType(uri, "application/vnd.android.package-archive");

            // The context may be the application or a receiver context, which has no task of its
            // own, so a new task is required to start the installer.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加 否则startActivity报异常
            context.startActivity(i);
            result = true;
        }
        return result;
    }

    /**
     * 安装apk, 并记录广告类型用于umeng安装统计
     *
     * @param context
     * @param filePath
     * @return
     */
    public boolean install(Context context, String filePath, String adType) {
        // Works like the two-argument install() but also records the ad type for the later
        // install-complete event.
        String appKey = ApkUtil.getApkKey(filePath);
        mInstallFilePaths.put(appKey, filePath);
        int type = 0;
        try {
            // The ad type string is turned into a number with AdUtils.getAdType() and
            // IntUtils.toIntOrZero(); any exception leaves 0.
            type = IntUtils.toIntOrZero(AdUtils.getAdType(adType));
        } catch (Exception e) {
            Logger.debug("adType异常");
        }
        // Keyed by the numeric ad type instead of a download id, with the app key, so
        // getInstallApkAdType() can later find adType by app key; a second install with the same
        // type replaces the first entry.
        addDownloadPo(type, appKey, adType, "");
        boolean result = false;
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (file.length() > 0 && file.exists() && file.isFile()) {
            Uri uri = Uri.parse("file://" + filePath);
            i.setDataAndType(uri, "application/vnd.android.package-archive");

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加 否则startActivity报异常
            context.startActivity(i);
            result = true;
        }
        return result;
    }

    /**
     * Handles package broadcasts: the package name from the intent data is used to find the APK
     * path stored by install(), and that path is removed from the map before the action is
     * checked.
     */
    private class BBApkInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String appKey = getInstallAppKey(intent);
            String deleteFilePath = getPathFromInstallFilePaths(appKey);

            // Only ACTION_PACKAGE_ADDED acts; for a stored, existing, non-empty file it sends the
            // install-complete event unless App.get().isFromWonderland is set, then deletes the
            // file.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                if (!TextUtils.isEmpty(deleteFilePath)) {
                    File file = new File(deleteFilePath);
                    if (file.length() > 0 && file.exists() && file.isFile()) {
                        if (!App.get().isFromWonderland) {
                            String adType = getInstallApkAdType(deleteFilePath);
                            sendUmeng4Installcomplete(adType);
                        }
                        FileUtils.deleteFile(file.getPath());
                    }
                }
            }
        }
    }

    /**
     * Runs for each finished DownloadManager task, including ones not started here; only
     * successful ones lead to statistics and the installer.
     */
    private class BBDownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("BBDownloadCompleteReceiver onReceive");
            // 已下载该任务, 让其可以再次下载
            mDownloadInfo.clear();

            // -1 is the fallback when the broadcast has no id; it matches no row, so nothing is
            // installed.
            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Null when the download was not started through bbDownload(); the try below catches
            // the resulting exception and the install still goes ahead.
            BBDownloadPo po = webViewDownloadPoMap.get(completeDownloadId);
            if (isDownloadSuccess(completeDownloadId)) {
                try {
                    if (!TextUtils.isEmpty(po.getAdType())) {
                        sendUmeng4DownloadApkComplete(po.getAdType());
                        sendUmeng4InstallApk(po.getAdType());
                    }
                } catch (Exception e) {
                    Logger.debug("error po");
                }

                String localFilePath = getDownloadSuccessLocalFilePath(completeDownloadId);
                // Uses the two-argument install(), so the file path is recorded for deletion but
                // no ad type entry is added at this point.
                install(context, localFilePath);
            }
        }
    }

    /**
     * Gives the content observer a looper so its callbacks are delivered on the thread that
     * registered it; messages are handled by the default Handler behaviour.
     */
    private static class BBDownloadChangeObserverHandler extends Handler {

        final static int UPDATEVIEW = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Receives change notifications for BBDownloadManagerPro.CONTENT_URI and only logs them;
     * progress is not read from here.
     */
    private class BBDownloadChangeObserver extends ContentObserver {

        BBDownloadChangeObserver() {
            // downloadObserverHandler must already exist when this runs, which
            // registerApkDownloadReceiver() ensures by creating it first.
            super(downloadObserverHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Logger.debug("onChange = " + selfChange);
        }

    }

    /**
     * Package broadcasts carry a "package:" data URI, so the filter needs the "package" scheme or
     * ACTION_PACKAGE_ADDED would not match; MEDIA_MOUNTED is also accepted but the receiver
     * ignores it.
     */
    private void registerApkInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        if (mApkInstallReceiver == null) {
            mApkInstallReceiver = new BBApkInstallReceiver();
        }
        App.get().registerReceiver(mApkInstallReceiver,
                intentFilter);
    }

    /**
     * The handler is created before the observer because the observer constructor passes it to
     * ContentObserver; the receiver listens for DownloadManager completion broadcasts on the
     * application context.
     */
    private void registerApkDownloadReceiver() {
        if (downloadObserverHandler == null) {
            downloadObserverHandler = new BBDownloadChangeObserverHandler();
        }
        if (downloadObserver == null) {
            downloadObserver = new BBDownloadChangeObserver();
        }
        if (completeReceiver == null) {
            completeReceiver = new BBDownloadCompleteReceiver();
        }
        App.get().registerReceiver(completeReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // true also notifies for URIs below CONTENT_URI, so changes to single download rows reach
        // the observer.
        App.get().getContentResolver()
                .registerContentObserver(BBDownloadManagerPro.CONTENT_URI, true,
                        downloadObserver);

    }

    /**
     * umeng统计 下载apk
     *
     * @param adtype
     */
    private void sendUmeng4DownloadApk(String adtype) {
        // Resolves the numeric ad type (0 if conversion throws) and sends the download-start event
        // through the third-party or the own-ad table, chosen by AdUtils.isThirdAdType(); the same
        // split is used by the completion, install and install-complete reporters below.
        Logger.debug("apk统计 下载apk" + adtype);
        int type = 0;
        try {
            type = IntUtils.toIntOrZero(AdUtils.getAdType(adtype));
        } catch (Exception e) {
            Logger.debug("adType异常");
        }
        if (AdUtils.isThirdAdType(AdUtils.getAdType(adtype))) {
            download4Ad(type, adtype);
        } else {
            download4SelfAd(type, adtype);
        }
    }

    /**
     * 下载完毕
     *
     * @param adtype
     */
    private void sendUmeng4DownloadApkComplete(String adtype) {
        // Download-finished event, sent by the completion receiver only when the po carries a
        // non-empty ad type.
        Logger.debug("apk统计 下载完成" + adtype);
        int type = 0;
        try {
            type = IntUtils.toIntOrZero(AdUtils.getAdType(adtype));
        } catch (Exception e) {
            Logger.debug("adType异常");
        }
        if (AdUtils.isThirdAdType(AdUtils.getAdType(adtype))) {
            downloadComplete4Ad(type, adtype);
        } else {
            downloadComplete4SelfAd(type, adtype);
        }
    }

    /**
     * umeng统计 广告统计 安装apk
     *
     * @param adtype
     */
    private void sendUmeng4InstallApk(String adtype) {
        // Install-started event, sent when download() finds a finished file or when a tracked
        // download completes.
        Logger.debug("apk统计 安装apk" + adtype);
        int type = 0;
        try {
            type = IntUtils.toIntOrZero(AdUtils.getAdType(adtype));
        } catch (Exception e) {
            Logger.debug("adType异常");
        }
        if (AdUtils.isThirdAdType(AdUtils.getAdType(adtype))) {
            install4Ad(type, adtype);
        } else {
            install4SelfAd(type, adtype);
        }
    }

    /**
     * umeng统计 安装完成
     *
     * @param adtype
     */
    private void sendUmeng4Installcomplete(String adtype) {
        // Install-complete event, sent by the package receiver after a stored APK path matches the
        // added package.
        int type = 0;
        Logger.debug("apk统计 安装完成" + adtype);
        try {
            type = IntUtils.toIntOrZero(AdUtils.getAdType(adtype));
        } catch (Exception e) {
            Logger.debug("adType异常");
        }
        if (AdUtils.isThirdAdType(AdUtils.getAdType(adtype))) {
            installComplete4Ad(type, adtype);
        } else {
            installComplete4SelfAd(type, adtype);
        }

    }

    // =============================================================

    // 自营广告
    /**
     * umeng统计 自家广告 - 即将下载
     *
     * @param type
     * @param adType
     */
    private void download4SelfAd(int type, String adType) {
        // Maps the own-ad type to a fixed event key; a type with no case, such as 0 or 5, leaves
        // the key empty and sends nothing.
        String key = "";
        switch (type) {
            case 1:
                key = "d716026a67684c4895e7ff0db8917512";
                break;
            case 2:
                key = "aeb35d2b061641c58cd7ae90d5d09b85";
                break;
            case 3:
                key = "47bc5f5a68794230b2951bc2becb7da4";
                break;
            case 4:
                key = "197E95300C8A815ED700341882333136";
                break;
            case 7:
                key = "c95192fa815b4fb99d6107ded3dbf451";
                break;
            case 8:
                key = "104A9E4066991C403CE0B181EC70792E";
                break;
            case 13:
                key = "0B102EEA3541B13D399A79ACED0E5B2C";
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            AdUtils.sendAdStats(key, adType);
        }
    }

    /**
     * 下载失败的统计
     *
     * @param po
     * @param errorCode
     */
    private void sendUmengDownloadFail4SelfAd(BBDownloadPo po, String errorCode) {
        // Reports a failed, paused, deleted or abandoned download with the po's url and the reason
        // text; only types 1, 2, 4 and 7 have a key. Unlike the other reporters it does not check
        // whether the type is a third-party one.
        int type = IntUtils.toIntOrZero(AdUtils.getAdType(po.getAdType()));
        String key = "";
        switch (type) {
            case 1:
                key = "561403A9421FBA155A9CBAB1BDF5FC5E";
                break;
            case 2:
                key = "A2A198A3978D0AB7513765E5C29EAE9D";
                break;
            case 4:
                key = "73DBA3B4F5E5EC2ACA410ECF5112465B";
                break;
            case 7:
                key = "7E7290DF8F8330656BDA5EF6427394E7";
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            BBUmengAnalytics.get().sendEventWithMap(key, po.getUrl(), errorCode);
        }
    }

    /**
     * 友盟统计 - 自家广告 - 下载完 即将安装
     *
     * @param type
     * @param adType
     */
    private void downloadComplete4SelfAd(int type, String adType) {
        // Download-finished keys for own ads; compared with the download-start table this one also
        // covers type 14.
        String key = "";
        switch (type) {
            case 1:
                key = "418e3b49b3ba493dae094fa0d55e434c";
                break;
            case 2:
                key = "ce0cb2ba893141279cfd1b2037759d8f";
                break;
            case 3:
                key = "ae74ab1a57ff43e78195b5c93089ec61";
                break;
            case 4:
                key = "660AFD568192E1F9D8FB48222CCE589E";
                break;
            case 7:
                key = "dc0a381f997f44079be4af424e9195f0";
                break;
            case 8:
                key = "BB98D092DCECE1B43D8EF4D8A7008511";
                break;
            case 13:
                key = "247CF3DC7F1324D130F2E48DE3EFAC86";
                break;
            case 14:
                key = "66bbf29f0322412bbfe52fcc0bc96e6c";
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            AdUtils.sendAdStats(key, adType);
        }
    }

    /**
     * 友盟统计 - 自家广告 - 安装
     *
     * @param type
     * @param adType
     */
    private void install4SelfAd(int type, String adType) {
        // Install-started keys for own ads; unlisted types send nothing.
        String key = "";
        switch (type) {
            case 1:
                key = "0a61410f0f0e482192367048c552944d";
                break;
            case 2:
                key = "6d892f1805c24e87b1c2874fe9e11812";
                break;
            case 3:
                key = "14064e42231447ea9bb53c75c4d309e4";
                break;
            case 4:
                key = "78114F2CD1490EC2C242639999597EE4";
                break;
            case 7:
                key = "7348a86a8dcf461f95bfda43e2e46c09";
                break;
            case 8:
                key = "9AFE9AC02CE4C5F06EE80AFDFA8E075A";
                break;
            case 13:
                key = "F1BFD70F071797A2AF98AC3FF00DD6A5";
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            AdUtils.sendAdStats(key, adType);
        }
    }

    /**
     * 友盟统计 自家广告 - 安装完毕
     *
     * @param type
     * @param adType
     */
    private void installComplete4SelfAd(int type, String adType) {
        // Install-complete keys for own ads, the widest table here, with types 20, 21, 30 and 31
        // as well.
        String key = "";
        switch (type) {
            case 1:
                key = "b166bb0133864069b0e59fced80d472b";
                break;
            case 2:
                key = "0ac06b84f9db40af997102c13e6d0902";
                break;
            case 3:
                key = "d216e70441ed4889b127cba5a53abeee";
                break;
            case 4:
                key = "644828FAEA3E62B2ECCF974B998076B2";
                break;
            case 7:
                key = "d95ecf79eebf4e07981e7ba1153658bb";
                break;
            case 8:
                // Type 8 picks between two keys by the category AdUtils.getAdCategory() returns
                // for the ad type string.
                if ("大全".equals(AdUtils.getAdCategory(adType))) {
                    key = "9EA7A9BE9973E439E7E9EE7993A53229";
                } else {
                    key = "6a46a24d45134409adf8154859f27bbd";
                }
                break;
            case 13:
                key = "F65A8043B674C752E4D40F86854CE80C";
                break;
            case 14:
                key = "d4e9e80e14b249fa9870168d8d6fceaa";
                break;
            case 20:
                key = "64668AD6E127937DEA9305F103011857";
                break;
            case 21:
                key = "CA8684377176AF03EC9ECAC957E3F723";
                break;
            case 30:
                key = "89E51301C2677AD17387DCDFFCE7B621";
                break;
            case 31:
                // Type 31 sends the fixed event "uninstall_complete" right here and leaves key
                // empty, so the check below sends nothing more.
                AdUtils.sendAdStats("uninstall_complete", adType);
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            AdUtils.sendAdStats(key, adType);
        }
    }

    // ===================================================

    // 第三方广告

    /**
     * 友盟统计第三方广告 - 即将下载
     *
     * @param type
     * @param adtype
     */
    private void download4Ad(int type, String adtype) {
        // Only type 4 is reported for third-party ads; the advertiser is element 1 of
        // AdUtils.splitAdInfo() and goes out as the event value, and other types send nothing.
        String key = "";
        String vertiser = "";
        switch (type) {
            case 4:
                vertiser = AdUtils.splitAdInfo(adtype)[1];
                key = "506fc43f480f4041b7de0f70f3474a45";
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            BBUmengAnalytics.get().sendEvent(key, vertiser);
        }
    }

    /**
     * Download-finished event for third-party type 4, with the advertiser from element 1 of the
     * split ad info.
     */
    private void downloadComplete4Ad(int type, String adtype) {
        String key = "";
        String vertiser = "";
        switch (type) {
            case 4:
                vertiser = AdUtils.splitAdInfo(adtype)[1];
                key = "0a0fc36e654d4a3da017da3f8cd85abf";
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            BBUmengAnalytics.get().sendEvent(key, vertiser);
        }
    }

    /**
     * 友盟统计第三方广告 - 安装
     *
     * @param type
     * @param adtype
     */
    private void install4Ad(int type, String adtype) {
        // Install-started event for third-party type 4, built the same way.
        String key = "";
        String vertiser = "";
        switch (type) {
            case 4:
                vertiser = AdUtils.splitAdInfo(adtype)[1];
                key = "90d37c348db042468964b36dbc1c30d7";
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            BBUmengAnalytics.get().sendEvent(key, vertiser);
        }
    }

    /**
     * Install-complete event for third-party type 4, built the same way.
     */
    private void installComplete4Ad(int type, String adtype) {
        String key = "";
        String vertiser = "";
        switch (type) {
            case 4:
                vertiser = AdUtils.splitAdInfo(adtype)[1];
                key = "72714c0024874531b47474af4525d33c";
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            BBUmengAnalytics.get().sendEvent(key, vertiser);
        }
    }

    // =========================================================
    // 工具
    /**
     * 获取保存的安装apk文件的路径, 并清除该记录
     *
     * @param appKey
     * @return
     */
    private String getPathFromInstallFilePaths(String appKey) {
        // With isFromWonderland set, dots become underscores before the lookup, so "a.b.c" is
        // looked up as "a_b_c".
        if (App.get().isFromWonderland) {
            appKey = appKey.replace(".", "_");
        }
        String path = mInstallFilePaths.get(appKey);
        // The entry is removed on every lookup, so each path is returned at most once; an unknown
        // key returns null.
        mInstallFilePaths.remove(appKey);
        return path;
    }

    /**
     * 获取正在安装的apk的 appkey
     *
     * @param intent
     * @return
     */
    private String getInstallAppKey(Intent intent) {
        // The broadcast data string has the form "package:" plus the name, so "package:com.x"
        // gives "com.x".
        return intent.getDataString().replace("package:", "");
    }

    /**
     * 获取正在安装的apk的 对应的adtype
     *
     * @param deleteFilePath
     * @return
     */
    private String getInstallApkAdType(String deleteFilePath) {
        // Reads the app key from the APK file and returns the ad type of the first tracked po with
        // that key; HashMap order is unspecified, so which match wins is unspecified. No key, no
        // match or any exception gives the empty string.
        try {
            String appKey = ApkUtil.getApkKey(deleteFilePath);
            if (!TextUtils.isEmpty(appKey)) {
                for (Map.Entry<Long, BBDownloadPo> entry : webViewDownloadPoMap
                        .entrySet()) {
                    if (appKey.equals(entry.getValue().getKey())) {
                        return entry.getValue().getAdType();
                    }
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }

    }

}
