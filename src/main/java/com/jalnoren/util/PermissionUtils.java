package com.jalnoren.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        if ("android.permission.WRITE_SETTINGS".equals(permission) && Build.VERSION.SDK_INT >= 23) {
            return Settings.System.canWrite(App.get());
        }
        return App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 未授予时向用户申请，结果回到当前Activity的onRequestPermissionsResult
     */
    public static void requestPermission(String permission, int requestCode) {
        if (hasPermission(permission) || App.get().getCurrentActivity() == null) {
            return;
        }
        App.get().getCurrentActivity().requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * 申请清单中声明且尚未授予的危险权限
     */
    public static void checkAllPermissions() {
        if (App.get().getCurrentActivity() == null) {
            return;
        }
        try {
            PackageManager pm = App.get().getPackageManager();
            PackageInfo info = pm.getPackageInfo(App.get().getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> missing = new ArrayList<>();
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (pm.getPermissionInfo(permission, 0).protectionLevel == android.content.pm.PermissionInfo.PROTECTION_DANGEROUS
                            && !hasPermission(permission)) {
                        missing.add(permission);
                    }
                }
            }
            if (!missing.isEmpty()) {
                App.get().getCurrentActivity().requestPermissions(missing.toArray(new String[0]), 8454);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
