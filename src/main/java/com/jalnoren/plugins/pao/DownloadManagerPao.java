package com.jalnoren.plugins.pao;

import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.util.download.DownloadManager2;
import com.jalnoren.util.download.DownloadTask;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用内下载应用：下载到 AppConfig.Paths.apkDir/包名.apk(ApkInstaller 从这里安装)，按包名记录状态
 */
public class DownloadManagerPao {
    private static final Map<String, BaseDownloadInfo> infos = new HashMap<>();
    private static final Map<Integer, DownloadTask> tasks = new HashMap<>();

    public static BaseDownloadInfo getDlApkInfo(String url, String packageName) {
        BaseDownloadInfo info = infos.get(packageName);
        if (info == null) {
            info = new BaseDownloadInfo(packageName.hashCode(), url, packageName);
            infos.put(packageName, info);
        }
        if (ApkUtil.isAppInstalled(packageName)) {
            info.setDownloadState(6);
        } else if ((info.getDownloadState() == 0 || info.getDownloadState() == 6) && new File(AppConfig.Paths.apkDir, packageName + ".apk").exists()) {
            info.setDownloadState(5);
        } else if (info.getDownloadState() == 6) {
            // 已卸载
            info.setDownloadState(0);
        }
        return info;
    }

    public static BaseDownloadInfo getApkDownloadInfoByPackageName(String packageName) {
        return infos.get(packageName);
    }

    public static void startDownloadSelfApk(String url, String name, String packageName, boolean show, String from,
                                            final DownloadListener listener) {
        final BaseDownloadInfo info = getDlApkInfo(url, packageName);
        info.setUrl(url);
        DownloadTask task = DownloadManager2.getInstance().createTask(url, ".apk", packageName, AppConfig.Paths.apkDir);
        tasks.put(info.getId(), task);
        DownloadManager2.getInstance().start(task, new DownloadManager2.Listener() {
            @Override
            public void onUpdate(final DownloadTask task) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTaskUpdate(task, info, listener);
                    }
                });
            }
        });
    }

    private static void onTaskUpdate(DownloadTask task, BaseDownloadInfo info, DownloadListener listener) {
        if (task.totalSize > 0) {
            info.setProgress((int) (task.currentSize * 100 / task.totalSize));
        }
        switch (task.state) {
            case 7:
                info.setDownloadState(1);
                listener.onStart(info);
                break;
            case 1:
                info.setDownloadState(1);
                listener.onDownloading(info);
                break;
            case 5:
                info.setDownloadState(5);
                listener.onCompleted(info);
                break;
            default:
                if (tasks.get(info.getId()) == null) {
                    info.setDownloadState(2);
                    listener.onPause(info);
                } else {
                    info.setDownloadState(4);
                    listener.onFailed(info, task.errorCode, "");
                }
                break;
        }
    }

    public static void pauseDownload(int id) {
        DownloadTask task = tasks.remove(id);
        if (task != null) {
            DownloadManager2.getInstance().stop(task, null);
        }
    }
}
