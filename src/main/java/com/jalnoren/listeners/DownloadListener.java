package com.jalnoren.listeners;

import com.jalnoren.bean.BaseDownloadInfo;

/**
 * 应用下载的状态回调
 */
public interface DownloadListener {
    void onStart(BaseDownloadInfo downloadInfo);

    void onFailed(BaseDownloadInfo downloadInfo, int error, String errorMsg);

    void onDownloading(BaseDownloadInfo downloadInfo);

    void onPause(BaseDownloadInfo downloadInfo);

    void onCompleted(BaseDownloadInfo downloadInfo);
}
