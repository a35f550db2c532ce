package com.jalnoren.util.download;

import android.text.TextUtils;

import com.jalnoren.util.Logger;
import com.jalnoren.util.NameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP 文件下载：在后台线程下载到指定目录，通过监听报告状态与进度
 */
public class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public interface Listener {
        void onUpdate(DownloadTask task);
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * @param ext  扩展名(如".apk")，为空时取地址中的
     * @param name 文件名(不含扩展名)，为空时取地址中的
     * @param dir  保存目录
     */
    public DownloadTask createTask(String url, String ext, String name, String dir) {
        String urlName = NameUtils.getNameFromUrl(url);
        if (TextUtils.isEmpty(ext)) {
            int dot = urlName.lastIndexOf('.');
            ext = dot > 0 ? urlName.substring(dot) : "";
        }
        if (TextUtils.isEmpty(name)) {
            name = NameUtils.getFileName(url);
        }
        String savePath = new File(dir, name).getPath();
        return new DownloadTask(url, savePath, savePath + ext);
    }

    public void start(final DownloadTask task, final Listener listener) {
        task.stopped = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task, listener);
            }
        });
    }

    public void stop(DownloadTask task, Listener listener) {
        task.stopped = true;
    }

    private void download(DownloadTask task, Listener listener) {
        update(task, 7, listener);
        File file = new File(task.filePath);
        // 同一文件可能同时有多个下载任务，各用各的临时文件
        File temp = new File(task.filePath + "." + Thread.currentThread().getId() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            Response response = client.newCall(new Request.Builder().url(task.url).build()).execute();
            if (!response.isSuccessful()) {
                task.errorCode = response.code();
                response.close();
                update(task, 4, listener);
                return;
            }
            task.totalSize = response.body().contentLength();
            task.currentSize = 0;
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (task.stopped) {
                    out.close();
                    response.close();
                    temp.delete();
                    update(task, 4, listener);
                    return;
                }
                out.write(buffer, 0, n);
                task.currentSize += n;
                // 100 只在文件就位后(状态5)报告
                if (task.currentSize != task.totalSize) {
                    update(task, 1, listener);
                }
            }
            out.close();
            response.close();
            file.delete();
            temp.renameTo(file);
            update(task, 5, listener);
        } catch (Exception e) {
            Logger.error("download " + task.url + ": " + e);
            task.errorCode = -1;
            temp.delete();
            update(task, 4, listener);
        }
    }

    private void update(DownloadTask task, int state, Listener listener) {
        task.state = state;
        if (listener != null) {
            listener.onUpdate(task);
        }
    }
}
