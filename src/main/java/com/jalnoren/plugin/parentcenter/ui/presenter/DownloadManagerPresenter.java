package com.jalnoren.plugin.parentcenter.ui.presenter;

import android.text.format.Formatter;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.base.SonPackageBean;
import com.jalnoren.plugin.parentcenter.ui.view.DownloadManagerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：列出下载目录中的子包及其大小
 */
public class DownloadManagerPresenter extends BasePresenter<DownloadManagerView> {

    public DownloadManagerPresenter(DownloadManagerView view) {
        super(view);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public void initSonPackageData() {
        List<SonPackageBean> list = new ArrayList<>();
        long total = 0;
        File[] files = new File(AppConfig.Paths.downloadDir).listFiles();
        if (files != null) {
            for (File file : files) {
                SonPackageBean bean = new SonPackageBean();
                bean.name = file.getName();
                bean.path = file.getPath();
                bean.packSize = sizeOf(file);
                total += bean.packSize;
                list.add(bean);
            }
        }
        view.initPackSize(Formatter.formatFileSize(App.get(), total));
        view.initPackList(list);
    }
}
