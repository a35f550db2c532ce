/*
 * Callbacks fired when an install is launched and when its package is added.
 */
package com.jalnoren.util.download;

public interface ApkInstallListener {

    void onInstallStart(ApkInfo apkInfo);
    void onInstallComplete(ApkInfo apkInfo);
}
