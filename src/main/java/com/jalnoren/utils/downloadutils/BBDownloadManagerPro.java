package com.jalnoren.utils.downloadutils;

import android.app.DownloadManager;
import android.net.Uri;

/**
 * 系统下载管理器的下载表
 */
public class BBDownloadManagerPro {
    /** 系统下载表，内容变化即下载进度变化 */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public BBDownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
