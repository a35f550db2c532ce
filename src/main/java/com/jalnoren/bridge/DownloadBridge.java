/*
 * Gives static entry points for download work. Each method looks up the DownloadView registered as
 * "Download" on every call and passes its arguments straight through, so callers need no reference
 * to the provider, and a call does nothing while none is found.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.DownloadView;

/**
 * 下载
 */
public class DownloadBridge extends ServiceBridge {
    /**
     * 从server下载
     */
    public static void downloadFromServer(String urlAddress, String dirPath, String saveName) {
        DownloadView provider = getService("Download");
        if (provider == null) return;
        provider.downloadFromServer(urlAddress, dirPath, saveName);
    }

    /**
     * 解压zip文件
     *
     * @param path zip文件路径
     */
    public static void unZipFile(String path) {
        DownloadView provider = getService("Download");
        if (provider == null) return;
        provider.unZip(path);
    }

    /**
     * 下载apk
     */
    public static void downloadApkForIntroduction(String url, String dirPath, String saveName, boolean installOnAllZone) {
        DownloadView provider = getService("Download");
        if (provider == null) return;
        provider.dlApk4Introduction(url, dirPath, saveName, installOnAllZone);
    }

    /**
     * 暂停下载
     */
    public static void pauseDownload() {
        DownloadView provider = getService("Download");
        if (provider == null) return;
        provider.pauseDownload();
    }
}
