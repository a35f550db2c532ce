/*
 * Starts a download through DownloadManager2 and writes its progress to SpUtils under "progress",
 * unpacks a downloaded resource zip, and cancels the last started task. The static downloadTask is
 * shared between download and cancelDownload. A second download replaces it, so cancelDownload
 * stops only the most recent task.
 */
package com.jalnoren.plugin.download.util;

import com.jalnoren.app.AppConfig;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.util.download.DownloadManager2;
import com.jalnoren.util.download.DownloadTask;

import java.io.File;

/**
 * 描述:下载工具类
 */
public class DownloadUtils {

    /**
     * Holds only the latest task created by download; it stays null until the first download call.
     */
    public static DownloadTask downloadTask;

    /**
     * 下载更新包
     *
     * @param url      请求地址
     * @param saveDir  资源存放地址
     * @param fileType fileType
     */
    public static void download(String url, String saveDir, final String fileType) {
        // 下载参数设置
        String gameName = saveDir;

        if (".apk".equals(fileType)) {
            // For an APK, the task name is the last path segment without its extension, e.g.
            // "/a/b/game.apk" gives "game"; saveDir must contain a '.' after its last '/', or
            // substring throws.
            gameName = saveDir.substring(saveDir.lastIndexOf("/") + 1, saveDir.lastIndexOf("."));
            saveDir = AppConfig.Paths.downloadDir + "/";
        } else {
            gameName = "resource";
        }

        // 请求下载任务
        downloadTask = DownloadManager2.getInstance().createTask(url, fileType, gameName, saveDir);
        // 监听下载
        DownloadManager2.getInstance().start(downloadTask, new DownloadManager2.Listener() {

            @Override
            public void onUpdate(DownloadTask task) {
                // 1: 下载中, 4: 停止, 5: 完成
                if (task.state == 1) {
                    // Integer percentage, e.g. 2500 of 10000 bytes gives 2500*100/10000 = 25,
                    // stored as "25"; the 100L makes the multiplication long so large sizes do not
                    // overflow int.
                    SpUtils.putString("progress", String.valueOf(task.currentSize * 100L / task.totalSize));
                } else if (task.state == 4) {
                    // "-1" lets readers of "progress" tell a stopped download from one still
                    // running.
                    SpUtils.putString("progress", "-1");
                } else if (task.state == 5) {
                    SpUtils.putString("progress", "100");
                }
            }
        });
    }

    /**
     * 解压资源包
     */
    public static void unzipResource(String unZipPath) {
        // Uses the base name "resource", the same name download gives to non-APK tasks, and
        // unpacks into a folder of that name.
        String path = unZipPath + "/resource";
        File zipFile = new File(path + ".zip");
        try {
            unzip(zipFile, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压zip文件，并删除zip文件
     *
     * @param zipFile zipFile
     * @param toPath  toPath
     */
    private static void unzip(File zipFile, String toPath) throws Exception {
        // The status stays "0" if ZipUtils throws, and the zip is then kept, because the delete
        // and the "1" write come after the unzip.
        SpUtils.putString("unzip_Status", "0");
        ZipUtils.unzip(zipFile.getPath(), toPath);
        FileUtils.deleteFile(zipFile.getAbsolutePath());
        SpUtils.putString("unzip_Status", "1");
    }

    public static void cancelDownload() {
        if (downloadTask != null) {
            DownloadManager2.getInstance().stop(downloadTask, null);
        }
    }

}
