/*
 * Reads meta-data bundles and the requested permissions from the app's own manifest through
 * PackageManager. Each lookup passes a flag (GET_META_DATA or GET_PERMISSIONS), logs a
 * NameNotFoundException, and returns null when the package or component cannot be found.
 * getMetaData picks one of the four component lookups by a scope constant. getPrefString reads
 * from the metaData bundle held on App rather than asking the package manager.
 */
package com.jalnoren.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * Description : 读取AndroidManifest文件中的MetaData数据工具类。
 */
public class ManifestUtils {
    /**
     * Scope codes accepted by getMetaData; any other int makes it return null.
     */
    public static final int APPLICATION_SCOPE = 0;
    public static final int ACTIVITY_SCOPE = 1;
    public static final int SERVICE_SCOPE = 2;
    public static final int RECEIVER_SCOPE = 3;

    /**
     * 从Application元素中获取meta-data标签的值
     *
     * @return meta-data中的数据集合
     */
    public static Bundle getAppMetaData() {
        // GET_META_DATA is required here, because without that flag the platform leaves
        // ApplicationInfo.metaData null even when the manifest declares entries.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = App.get().getPackageManager()
                    .getApplicationInfo(App.get().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null here means only that the lookup of the app's own package threw. A non-null info can
        // still carry a null metaData when the application element declares no meta-data.
        if (applicationInfo == null) {
            return null;
        }
        return applicationInfo.metaData;
    }

    /**
     * 从Activity元素中获取meta-data标签的值
     *
     * @param activity Activity 类对象
     * @return meta-data中的数据集合
     */
    public static Bundle getActivityMetaData(Activity activity) {
        ActivityInfo activityInfo = null;
        try {
            // Uses the activity's own component name, so the activity must be declared in the
            // manifest; otherwise the exception is logged and null returned.
            activityInfo = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (activityInfo == null) {
            return null;
        }
        return activityInfo.metaData;
    }

    /**
     * 从Service元素中获取meta-data标签的值
     *
     * @param cls Service 类对象
     * @return meta-data中的数据集合
     */
    public static Bundle getServiceMetaData(Class<?> cls) {
        // The component is built from the app's package plus the given class, so cls must be a
        // service declared in this app's manifest.
        ComponentName componentName = new ComponentName(App.get(),
                cls);
        ServiceInfo serviceInfo = null;
        try {
            serviceInfo = App.get().getPackageManager()
                    .getServiceInfo(componentName,
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (serviceInfo == null) {
            return null;
        }
        return serviceInfo.metaData;
    }

    /**
     * 从Receiver元素中获取meta-data标签的值
     *
     * @param cls Receiver 类对象
     * @return meta-data中的数据集合
     */
    public static Bundle getReceiverMetaData(Class<?> cls) {
        ComponentName componentName = new ComponentName(App.get(),
                cls);
        // getReceiverInfo returns an ActivityInfo, which is why a receiver lookup is held in this
        // type.
        ActivityInfo activityInfo = null;
        try {
            activityInfo = App.get().getPackageManager()
                    .getReceiverInfo(componentName,
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (activityInfo == null) {
            return null;
        }
        return activityInfo.metaData;
    }

    /**
     * 根据指定范围获取meta-data标签的值
     *
     * @param scope 范围
     * @param obj   Service或Receiver类对象
     * @return meta-data中的数据集合
     */
    public static Bundle getMetaData(Activity activity, int scope, Class<?> obj) {
        // activity is read only for ACTIVITY_SCOPE and obj only for SERVICE_SCOPE and
        // RECEIVER_SCOPE, so the unused argument may be null for the other scopes.
        switch (scope) {
            case APPLICATION_SCOPE:
                return getAppMetaData();
            case ACTIVITY_SCOPE:
                return getActivityMetaData(activity);
            case SERVICE_SCOPE:
                return getServiceMetaData(obj);
            case RECEIVER_SCOPE:
                return getReceiverMetaData(obj);
            default:
                break;
        }
        return null;
    }

    /**
     * 读取配置值，非空时去掉首字符
     */
    public static String getPrefString(String metaName) {
        // Reads from App's cached metaData bundle; a missing key yields "".
        String string = App.get().metaData.getString(metaName, "");
        if (!TextUtils.isEmpty(metaName) && !TextUtils.isEmpty(string)) {
            // Drops the first character, for example a stored "x123" returns "123"; an empty value
            // is returned unchanged as "".
            return string.substring(1, string.length());
        } else {
            return string;
        }
    }

    /**
     * 获取清单文件中配置的权限
     */
    public static String[] getRequestedPermissions() {
        PackageInfo packageinfo = null;
        try {
            // GET_PERMISSIONS is the flag that fills requestedPermissions; the array may still be
            // null when the manifest requests none.
            packageinfo = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null)
            return null;
        return packageinfo.requestedPermissions;
    }

}
