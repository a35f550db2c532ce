/*
 * Wraps the Android DownloadManager in a singleton that enqueues APK downloads and reports their
 * start and completion to each DownloadInfo's listener. start() must be called first so the
 * ACTION_DOWNLOAD_COMPLETE receiver is registered, and stop() unregisters it and empties
 * downloadMap. download() validates the info, then either enqueues at once or, for an info already
 * in downloadMap, checks the saved file and the task's status before enqueueing again.
 * downloadMap, keyed by download ID, is the state shared by enqueueing, status lookup and the
 * completion receiver.
 */
package com.jalnoren.util.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.MarketUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：下载功能类，同样使用单例封装成系统下载
 */

public class ApkDownloader {

    /** 单例 */
    private ApkDownloader() {}

    /**
     * Holder-class idiom: the instance is built the first time getInstance() touches Holder, and
     * class initialization guarantees that happens once.
     */
    private static class Holder {
        private final static ApkDownloader instance = new ApkDownloader();
    }

    public static ApkDownloader getInstance() {
        return Holder.instance;
    }

    /**
     * Used as the relative public directory when enqueueing, and appended to
     * AppConfig.Paths.rootDir when download() looks for an already finished file.
     */
    private final static String APK_DIR = "com.ralbetec.jalnoren/apks/";
    /** 下载完成的广播 */
    private DownloadCompleteReceiver receiver;
    /** 下载管理器 */
    private DownloadManager downloadManager;

    /** 用来存放所有下载的下载信息 */
    private Map<Long, DownloadInfo> downloadMap = new HashMap<>();

    /**
     * 注册下载完成广播，否则无法接收到下载完成的通知
     */
    public void start() {
        registerCompleteReceiver();
    }

    /**
     * 注销下载完成广播，如果不注销会在APP退出之前一只接收这个广播
     */
    public void stop() {
        // The null check makes a repeated stop(), or a stop() without start(), a no-op. Clearing
        // the map here means IDs enqueued before stop() are forgotten, so a later completion
        // broadcast for them is logged as an error.
        if (receiver != null) {
            App.get().unregisterReceiver(receiver);
            receiver = null;
            downloadMap.clear();
        }
    }

    /** 下载完成广播： */
    private void registerCompleteReceiver() {
        // The receiver object is reused, but registerReceiver runs on every start() call.
        if (receiver == null) {
            receiver = new DownloadCompleteReceiver();
        }
        App.get().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /** 下载管理器的单例获取方式： */
    private DownloadManager getDownloadManager() {
        // Fetched from the system service once and then cached.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    public void download(DownloadInfo downloadInfo) {
        // A null info, or one with an empty url, title or file name, is logged and ignored.
        if (downloadInfo == null || !downloadInfo.isValid()) {
            Logger.error("downloadinfo error");
            return;
        }

        // containsValue relies on DownloadInfo.equals, which compares only file names, so a new
        // info with the same file name but a different URL counts as known.
        if (downloadMap.containsValue(downloadInfo)) {
            //还是需要先判断下本地是否已存在上次千辛万苦下好的文件
            String targetFile = AppConfig.Paths.rootDir + APK_DIR + downloadInfo.getFileName() + ".apk";
            File f = new File(targetFile);
            // If the file exists and ApkUtil.isApkValid accepts it, the else branch returns
            // without downloading or notifying anyone.
            if (!f.exists() || !ApkUtil.isApkValid(targetFile)) {
                //下好的文件不存在或者破文件，那要看下这个下载任务的当前状态
                int status = queryStatus(downloadInfo);
                // queryStatus gives -1 when no entry has this URL or the system has no row for the
                // ID, and -1 falls into default. For example, a finished task whose file was
                // deleted reports STATUS_SUCCESSFUL and is downloaded again.
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                    case DownloadManager.STATUS_SUCCESSFUL:
                    default:
                        //下载失败、查不到任务或已完成但文件不存在/损坏时，删除原来的下载任务，重新下载
                        downloadMap.values().remove(downloadInfo);
                        // The remove before this drops one entry equal to this info by file name,
                        // so the new download ID replaces the old entry instead of sitting beside
                        // it.
                        enqueueDownload(downloadInfo);
                        break;
                    // Paused, pending and running tasks only get a toast; nothing is enqueued.
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        //正在下载，不做任何事情;
                        ToastUtil.show("^_^ " + ThreadUtils.getStringByName("bb_downloading"));
                        break;
                }
            } else {
                return;
            }
        } else {
            //不在容器内话直接下载
            enqueueDownload(downloadInfo);
        }
    }

    /**
     * 把下载信息加入到队列中
     *
     * @param downloadInfo 下载信息
     */
    private void enqueueDownload(DownloadInfo downloadInfo) {
        try {
            ToastUtil.show("^_^ " + App.get().getResources().getString(R.string.bb_ready_to_download));
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downloadInfo.getUrl()));
            // The file is saved as fileName + ".apk" under APK_DIR in external public storage.
            down.setDestinationInExternalPublicDir(APK_DIR, downloadInfo.getFileName() + ".apk");
            // 设置下载中通知栏提示的标题
            down.setTitle(downloadInfo.getTitle());
            // Keeps the notification visible while downloading and after completion.
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //设置是否在下载过程中以及下载完成后可见。下载完成前只能在系统下载界面中看到，下载完成后如果不调用此方法，则看不到
            down.setVisibleInDownloadsUi(true);

            // The returned ID is what the completion broadcast carries in EXTRA_DOWNLOAD_ID, so
            // storing it is how the receiver finds this info. The start listener runs only after a
            // successful enqueue.
            long downloadId = getDownloadManager().enqueue(down);
            downloadMap.put(downloadId, downloadInfo);
            notifyStartDownload(downloadInfo);
        } catch (Exception e) {
            // Any exception while building or enqueueing the request, such as a URI the
            // DownloadManager refuses, falls back to the market store with the trimmed file name.
            // A failure there is only printed.
            Logger.debug("下载有问题 跳转市场");
            try {
                MarketUtils.openMarketStore(downloadInfo.getFileName().trim());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 在下载信息集合中匹配URL并返回下载ID，相当于是一个反向查找
     *
     * @param downloadInfo 下载信息
     * @return 下载ID
     */
    private long findDownloadId(DownloadInfo downloadInfo) {
        // Scans every entry and keeps the last one whose URL equals the given URL; -1 means no
        // match. Unlike the containsValue check in download(), this matches on URL, not on file
        // name.
        long downloadId = -1;
        for (Map.Entry<Long, DownloadInfo> entry : downloadMap.entrySet()) {
            DownloadInfo d = entry.getValue();
            if (d.getUrl().equals(downloadInfo.getUrl())) {
                downloadId = entry.getKey();
            }
        }
        return downloadId;
    }

    /**
     * 查询下载状态
     *
     * @param downloadInfo 下载信息
     * @return 下载任务的当前状态
     */
    private int queryStatus(DownloadInfo downloadInfo) {
        long downloadId = findDownloadId(downloadInfo);
        int status;
        if (downloadId == -1) {
            status = -1;
        } else {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置过滤条件，根据下载任务id过滤
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);

            // An empty cursor, meaning the system no longer has the task, also gives -1.
            status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;

            cursor.close();
        }
        return status;
    }

    /** 通知下载已完成 */
    private void notifyDownloadComplete(DownloadInfo downloadInfo) {
        // Records a statistics event first, then calls the listener only if one is set.
        StatisticsManager.getInstance().recordEvent("kjtj_0004");
        DownloadListener2 listener = downloadInfo.getListener();
        if (listener != null) {
            listener.downloadComplete(downloadInfo);
        }
    }

    /** 通知开始下载 */
    private void notifyStartDownload(DownloadInfo downloadInfo) {
        // Records a statistics event first, then calls the listener only if one is set.
        StatisticsManager.getInstance().recordEvent("kjtj_0003");
        DownloadListener2 listener = downloadInfo.getListener();
        if (listener != null) {
            listener.startDownload(downloadInfo);
        }
    }

    /** 下载完成广播 */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        /**
         * 根据广播中的下载ID找到下载信息并通知下载完成
         *
         * @param context 上下文
         * @param intent 意图
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (downloadMap == null) return;
            // A missing extra gives -1, which is never a key, so it ends in the error branch like
            // any unknown ID. The entry stays in the map after completion, which is how download()
            // later recognises the same file name.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadInfo downloadInfo = downloadMap.get(id);
            if (downloadInfo == null) {
                Logger.error("download data error");
                return;
            }

            notifyDownloadComplete(downloadInfo);

            Logger.debug("DownloadCompleteReceiver onReceive");
            Logger.debug(id + "==");
        }
    }

}
