package com.jalnoren.plugin.parentcenter.callback;

/**
 * 子包列表的勾选变化
 */
public interface DownloadInterface {
    void updateAkeyToDelete();
}
