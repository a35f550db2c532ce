package com.jalnoren.plugins.pao;

import android.Manifest;

import com.jalnoren.util.PermissionUtils;

/**
 * 权限申请
 */
public class PermissionsdialogPao {
    public static final int REQUEST_SDCARD = 8405;

    /** 申请外部存储读写权限 */
    public static void showCustomSDCardDialog() {
        PermissionUtils.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_SDCARD);
    }
}
