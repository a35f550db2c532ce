package com.jalnoren.plugin.download;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.util.download.ApkInfo;
import com.jalnoren.util.download.ApkInstaller;
import com.jalnoren.util.download.DownloadManager2;
import com.jalnoren.util.download.DownloadTask;
import com.jalnoren.module.view.DownloadView;
import com.jalnoren.plugin.download.util.DownloadUtils;
import com.jalnoren.util.ThreadUtils;

/**
 * 下载服务：游戏资源下载与解压(DownloadUtils)，介绍页应用的安装包下载与安装
 */
public class PluginDownload extends LifecycleListener implements DownloadView {

    /**
     * DownloadBridge.downloadFromServer(地址, 目录, 文件类型)
     */
    @Override
    public void downloadFromServer(String url, String fileName, String path) {
        DownloadUtils.download(url, fileName, path);
    }

    /**
     * DownloadBridge.downloadApkForIntroduction(地址, 目录, 文件名, 是否安装)
     */
    @Override
    public void dlApk4Introduction(String url, String fileName, final String jsonData, final boolean flag) {
        DownloadManager2.getInstance().start(DownloadManager2.getInstance().createTask(url, ".apk", jsonData, fileName),
                new DownloadManager2.Listener() {
                    @Override
                    public void onUpdate(final DownloadTask task) {
                        if (task.state == 5 && flag) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ApkInstaller.getInstance().installFromPath(task.filePath, new ApkInfo(jsonData));
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void pauseDownload() {
        DownloadUtils.cancelDownload();
    }

    @Override
    public void unZip(String path) {
        DownloadUtils.unzipResource(path);
    }
}
