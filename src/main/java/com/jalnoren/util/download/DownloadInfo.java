/*
 * Describes one download: the source URL, the file name the APK is saved under (without ".apk"),
 * the notification title, an optional extra string and an optional DownloadListener2. Equality and
 * hashing depend only on the file name, which ApkDownloader uses to recognise a repeated download.
 */
package com.jalnoren.util.download;

import android.text.TextUtils;

public class DownloadInfo {
    /** 下载的链接 */
    private String url;
    /** 存放的名称 */
    private String fileName;
    /** 文件名称 */
    private String title;
    private String extra;

    /**
     * 回调监听
     */
    private DownloadListener2 listener;

    public DownloadInfo(String url, String fileName, String title) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
    }

    public DownloadInfo(String url, String fileName, String title, String extra) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.extra = extra;
    }

    public DownloadInfo(String url, String fileName, String title, DownloadListener2 listener) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.listener = listener;
    }

    public DownloadInfo(String url, String fileName, String title, String extra, DownloadListener2 listener) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.extra = extra;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * 判断关键的三个变量是否都不是空
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so any one of the three missing makes the
        // info invalid, while extra and listener stay optional.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(fileName);
    }

    @Override
    public boolean equals(Object o) {
        // Two infos with file name "app" are equal even with different URLs, and two null file
        // names are also equal through TextUtils.equals.
        if (o instanceof DownloadInfo) {
            DownloadInfo other = (DownloadInfo) o;
            //暂时用文件名一致来比较是否是同样的类
            return TextUtils.equals(this.getFileName(), other.getFileName());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: a null file name hashes to 0, and any other name hashes like its String.
        return getFileName() == null ? 0 : getFileName().hashCode();
    }
}
