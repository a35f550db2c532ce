package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.base.SonPackageBean;

import java.util.List;

/**
 * 下载管理页
 */
public interface DownloadManagerView {
    void initPackSize(String dataSize);

    void initPackList(List<SonPackageBean> list);

    void showNoDataView();
}
