package com.jalnoren.util.download;

/**
 * 下载任务。state：7 开始，1 下载中，5 完成，4 失败或停止
 */
public class DownloadTask {
    public final String url;
    /** 保存路径(不含扩展名) */
    public final String savePath;
    /** 保存的文件 */
    public final String filePath;
    public volatile int state;
    public int errorCode;
    public long currentSize;
    public long totalSize;
    volatile boolean stopped;

    DownloadTask(String url, String savePath, String filePath) {
        this.url = url;
        this.savePath = savePath;
        this.filePath = filePath;
    }
}
