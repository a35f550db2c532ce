package com.jalnoren.i.download;

public interface ApkInstallListener {

    void onInstallStart(ApkInfo apkInfo);
    void onInstallComplete(ApkInfo apkInfo);
}
