package com.jalnoren.module.view;

/**
 * 下载视图接口。
 */
public interface DownloadView {
    /**
     * 从服务器下载文件。
     */
    void downloadFromServer(String url, String fileName, String path);

    /**
     * 下载 APK。
     */
    void dlApk4Introduction(String url, String fileName, String jsonData, boolean flag);

    /**
     * 暂停下载。
     */
    void pauseDownload();

    /**
     * 解压缩文件。
     */
    void unZip(String path);

}
