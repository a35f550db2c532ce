package com.jalnoren.util.download;

/**
 * 描述：下载监听
 */
public interface DownloadListener2 {

    /** 开始下载 */
    void startDownload(DownloadInfo info);

    /** 继续下载 */
    void continueDownload(DownloadInfo info);

    /** 下载完毕 */
    void downloadComplete(DownloadInfo info);

}
