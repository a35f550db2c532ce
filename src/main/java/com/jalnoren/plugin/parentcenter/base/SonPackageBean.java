package com.jalnoren.plugin.parentcenter.base;

/**
 * 已下载的子包(应用或游戏)：下载目录下的一项
 */
public class SonPackageBean {
    public String name;
    public String path;
    public long packSize;
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public long getPackSize() {
        return packSize;
    }
}
