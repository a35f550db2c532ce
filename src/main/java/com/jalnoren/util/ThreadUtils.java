/*
 * Static helpers built on the application singleton App.get(): resource and string lookup,
 * dp/sp/px and design-size scaling, main-thread dispatch, activity launches with a transition,
 * locale-to-language mapping, device identifiers, network classification, view backgrounds and a
 * shared background thread pool. Thread dispatch hinges on App.mainThreadId and App.handler.
 * runNowOrPost runs inline on the main thread and posts otherwise, and the activity-start helpers
 * go through it. The language helpers chain: getLanguageCode feeds getLanguageId and
 * getLanguageName, and getLanguageId feeds getLanguageGroup. getNetworkType produces the integer
 * codes below, and getNetworkTypeName collapses them into short strings.
 */
package com.jalnoren.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;

import java.util.Locale;
import java.util.UUID;

/**
 * Desc  BP通用基础工具类
 */
public class ThreadUtils {

    // 网络标示
    public static final int NET_NONE     = 0;   // 没有网络
    public static final int NET_WIFI     = 4;   // wifi网络
    /**
     * Codes 5 to 16 encode carrier, wap or net access point, and fast (3g) or slow (2g) link.
     * Codes 1 to 3 are not defined. getNetworkTypeName folds the slow codes to "4" and the fast
     * ones to "5".
     */
    public static final int NET_CODE_5   = 5;   // 电信ctwap3g
    public static final int NET_CODE_6   = 6;   // 电信ctnet3g
    public static final int NET_CODE_7   = 7;   // 电信ctwap2g
    public static final int NET_CODE_8   = 8;   // 电信ctnet2g
    public static final int NET_CODE_9   = 9;   // 移动cmwap3g
    public static final int NET_CODE_10  = 10;  // 移动cmnet3g
    public static final int NET_CODE_11  = 11;  // 移动cmwap2g
    public static final int NET_CODE_12  = 12;  // 移动cmnet2g
    public static final int NET_CODE_13  = 13;  // 联通wap3g
    public static final int NET_CODE_14  = 14;  // 联通net3g
    public static final int NET_CODE_15  = 15;  // 联通wap2g
    public static final int NET_CODE_16  = 16;  // 联通net2g
    public static final int NET_UNKNOWN  = 17;  // 未知网络

    /**
     * getNetworkType queries this content URI and reads the "user" column of its first row to
     * detect the ctwap/ctnet access points.
     */
    public static Uri CARRIER_PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    /**
     * 运营商
     */
    public static final String CMWAP  = "cmwap";//移动
    public static final String CMNET  = "cmnet";//移动
    public static final String UNIWAP = "uniwap";
    public static final String G3WAP  = "3gwap";
    public static final String G3NET  = "3gnet";
    public static final String UNINET = "uninet";
    public static final String CTWAP  = "ctwap";//电信
    public static final String CTNET  = "ctnet";//电信

    public static Resources getResources() {
        return App.get().getResources();
    }

    /**
     * 根据资源id加载Drawable
     *
     * @param resId id
     * @return Drawable实例
     */
    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.get(), resId);
    }


    /**
     * 根据字符串Name获取特定的strings.xml文件的字符串
     *
     * @return 字符串内容
     */
    public static String getStringByName(String name) {
        // getIdentifier returns 0 when no string resource has this name, and getString(0) then
        // throws Resources.NotFoundException, so the name must exist.
        return App.get().getString(getResources().getIdentifier(name, "string",
                App.get().getPackageName()));
    }

    /**
     * 等价于原App#getString()
     *
     * @param resId 字符串id
     * @return 字符串内容
     */
    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    /**
     * 格式化字符串
     *
     * @param formatResId format字符串的id
     * @param args        格式化中的参数
     * @return 格式化完毕的字符串
     */
    public static String getFormattedString(int formatResId, Object... args) {
        // String.format without a Locale argument formats numbers and dates with the default
        // locale.
        return String.format(getResources().getString(formatResId), args);
    }

    public static int getResourceId(String fromDir, String name) {
        return getResources().getIdentifier(name, fromDir, App.get().getPackageName());
    }

    /**
     * 等价于App#getColor
     *
     * @param colorResId 颜色资源id
     * @return 颜色
     */
    public static int getColorCompat(int colorResId) {
        return ContextCompat.getColor(App.get(), colorResId);
    }

    /*********------ 具有基准px及等比缩放概念,请做好了解再使用 Begin ------*********/

    /**
     * 将 "dp" 转换为实际的 "px".
     */
    public static int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating. For example, 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 px.
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * 将基准尺寸通过缩放因子转换为适配后的尺寸用于设置宽和高
     *
     * @param size 宽或高对应大小
     * @return 缩放并适配屏幕后的px
     */
    public static int scaleByFactor(int size) {
        // The result is truncated, not rounded. For example, a scaleFactor of 0.75 and a size of
        // 101 gives 75.75, so the result is 75.
        return (int) (App.get().scaleFactor * size);
    }

    /**
     * 将 "px" 转换为实际的 "dp"
     */
    public static int pxToDp(int px) {
        float density = getResources().getDisplayMetrics().density;
        // For example, 5px at density 1.5 gives 3.33 + 0.5, so the result is 3 dp.
        return (int) ((float) px / density + 0.5f);
    }

    /**
     * 将sp单位转为px
     *
     * @return px
     */
    public static int spToPx(float spValue) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // scaledDensity includes the user's font-size setting, so the same sp value can yield
        // different px on the same screen.
        return (int) (spValue * displayMetrics.scaledDensity + 0.5f);
    }

    /*********------ 具有基准px及等比缩放概念,请做好了解再使用 End ------*********/

    public static void setDrawableTop(Context context, int resId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
        // must be set here first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static void runOnUiThread(Runnable action) {
        runNowOrPost(action);
    }

    public static void runNowOrPost(Runnable action) {
        // On the main thread the action runs synchronously before this returns. From any other
        // thread it only runs later on App.handler, so callers must not assume it has finished.
        if (Process.myTid() == App.mainThreadId) {
            action.run();
        } else {
            App.handler.post(action);
        }
    }

    public static void postDelayed(Runnable action, int delayMills) {
        // This always posts, even from the main thread, so the action never runs inline. The delay
        // is in milliseconds.
        App.handler.postDelayed(action, delayMills);
    }

    /**
     * 带进入动画跳转activity方法
     *
     * @param intent 主要用于页面跳转处理并有带入出过渡动画
     */
    public static void startActivityWithAnim(final Intent intent) {
        runNowOrPost(new Runnable() {
            @Override
            public void run() {
                // The current activity is looked up inside the runnable, so both the start and the
                // transition use whatever activity is current when it runs on the UI thread.
                App.get().getCurrentActivity().startActivity(intent);
                App.get().getCurrentActivity().overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
            }
        });
    }

    /**
     * 带进入动画activity处理结果跳转方法
     *
     * @param intent      主要用于页面跳转处理并有带入出过渡动画
     */
    public static void startActivityForResultWithAnim(final Intent intent, final int requestCode) {
        runNowOrPost(new Runnable() {
            @Override
            public void run() {
                App.get().getCurrentActivity().startActivityForResult(intent, requestCode);
                App.get().getCurrentActivity().overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
            }
        });
    }

    /**
     * 获取语言代码
     */
    public static String getLanguageCode() {
        // A zh locale whose country is CN gives "zh". Any other zh region, including an empty
        // country, gives "zht". Java reports Indonesian with the legacy code "in", which is mapped
        // to "id". Unlisted languages give "en".
        String strLanguage = Locale.getDefault().getLanguage();
        String strCountry = Locale.getDefault().getCountry();
        switch (strLanguage) {
            case "zh":
                if ("CN".equalsIgnoreCase(strCountry)) {
                    return "zh";
                }
                return "zht";
            case "ja":
                return "ja";
            case "de":
                return "en";
            case "fr":
                return "fr";
            case "ru":
                return "ru";
            case "ar":
                return "ar";
            case "ko":
                return "ko";
            case "pt":
                return "pt";
            case "es":
                return "es";
            case "vi":
                return "vi";
            case "hi":
                return "hi";
            case "in":
                return "id";
            case "th":
                return "th";
            default:
                return "en";
        }
    }


    /**
     * 获取短语言代码
     *
     * @return 返回短语种代码
     */
    public static String getShortLanguage() {
        // Unlike getLanguageCode, every zh locale gives "zht" with no country check, and "de" is
        // kept as "de".
        String strLanguage = Locale.getDefault().getLanguage();
        switch (strLanguage) {
            case "zh":
                return "zht";
            case "ja":
                return "ja";
            case "de":
                return "de";
            case "fr":
                return "fr";
            case "ru":
                return "ru";
            case "ko":
                return "ko";
            case "pt":
                return "pt";
            case "es":
                return "es";
            case "vi":
                return "vi";
            case "hi":
                return "hi";
            case "in":
                return "id";
            case "th":
                return "th";
            case "ar":
                return "ar";
            default:
                return "en";
        }
    }

    /**
     * 获取语种大写
     */
    public static String getLanguageCodeUpper() {
        // For example, "zht" becomes "ZHT".
        String languageCodeUpper = getShortLanguage().toUpperCase();
        return languageCodeUpper;
    }

    public static int getLanguageId() {
        // 3 is the id for "en" and for any code no branch matches. For example, a ja locale gives
        // "ja" from getLanguageCode, so the result is 5.
        int id = 3;
        String languageCode = getLanguageCode();
        if ("zh".equals(languageCode)) {
            id = 1;
        } else if ("zht".equals(languageCode)) {
            id = 2;
        } else if ("de".equals(languageCode)) {
            id = 4;
        } else if ("ja".equals(languageCode)) {
            id = 5;
        } else if ("fr".equals(languageCode)) {
            id = 6;
        } else if ("ru".equals(languageCode)) {
            id = 7;
        } else if ("ko".equals(languageCode)) {
            id = 8;
        } else if ("ar".equals(languageCode)) {
            id = 9;
        } else if ("pt".equals(languageCode)) {
            id = 10;
        } else if ("es".equals(languageCode)) {
            id = 11;
        } else if ("vi".equals(languageCode)) {
            id = 12;
        } else if ("hi".equals(languageCode)) {
            id = 13;
        } else if ("id".equals(languageCode)) {
            id = 14;
        } else if ("th".equals(languageCode)) {
            id = 15;
        }
        return id;
    }

    /**
     * 获取语种名称
     */
    public static String getLanguageName() {
        // "英语" is returned for any code no branch matches.
        String name = "英语";
        String languageCode = getLanguageCode();
        if ("zh".equals(languageCode)) {
            name = "简体";
        } else if ("zht".equals(languageCode)) {
            name = "繁体";
        } else if ("de".equals(languageCode)) {
            name = "德语";
        } else if ("ja".equals(languageCode)) {
            name = "日语";
        } else if ("fr".equals(languageCode)) {
            name = "法语";
        } else if ("ru".equals(languageCode)) {
            name = "俄语";
        } else if ("ko".equals(languageCode)) {
            name = "韩语";
        } else if ("ar".equals(languageCode)) {
            name = "阿拉伯语";
        } else if ("pt".equals(languageCode)) {
            name = "葡萄牙语";
        } else if ("es".equals(languageCode)) {
            name = "西班牙语";
        } else if ("vi".equals(languageCode)) {
            name = "越南语";
        } else if ("hi".equals(languageCode)) {
            name = "印度语";
        } else if ("id".equals(languageCode)) {
            name = "印尼语";
        } else if ("th".equals(languageCode)) {
            name = "泰语";
        }
        return name;
    }

    /**
     * 获取语种组
     */
    public static String getLanguageGroup() {
        int languageId = getLanguageId();
        String strGroup = "";
        // Ids 2 to 14 fall into three bands: 2–6, 7–10 and 11–14. Ids 1 and 15, and any other id,
        // take the last group. For example, ko has id 8 and lands in the second group, and en has
        // id 3 and lands in the first.
        if (languageId < 15 && languageId > 1) {
            if (languageId <= 6) {
                strGroup = "繁体_英语_日语_法语";
            } else if (languageId <= 10) {
                strGroup = "俄语_韩语_阿语_葡语";
            } else if (languageId <= 14) {
                strGroup = "西语_越南语_印度语_印尼语";
            }
        } else {
            strGroup = "泰语_简体";
        }
        return strGroup;
    }


    /**
     * 判断当前设备是否平板
     */
    public static boolean isTablet() {
        // The size bits are masked out and compared with LARGE, so both large and xlarge screens
        // count as tablets.
        return (App.get().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取当前可用存储大小 MB
     */
    public static int getAvailableStorageMb() {
        int size;
        try {
            StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // The block size is multiplied before dividing, to keep precision. For example,
            // 4096-byte blocks × 262144 available blocks is 1073741824 bytes, which gives 1024 MB.
            // Any exception gives 0.
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            blockSize = blockSize * blockCount / 1024 / 1024;
            size = (int) blockSize;
        } catch (Exception e) {
            size = 0;
            e.printStackTrace();
        }
        return size;
    }


    public static String getModel() {
        String manufacturer = Build.MODEL;
        // Every space is removed, so a model "AB 12 X" becomes "AB12X".
        manufacturer = manufacturer.replace(" ", "");
        return manufacturer;
    }

    public static String getManufacturerTrimmed() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer = manufacturer.replace(" ", "");
        return manufacturer;
    }

    public static String getDeviceId() {
        if (ApkUtil.isDeviceInfoDisabled()) {
            return "";
        }
        try {
            PackageManager pm = App.get().getPackageManager();
            // The READ_PHONE_STATE check is made through PackageManager. Without that permission
            // the method returns "", even though getAndroidId itself needs no permission.
            boolean hasPermissionShop = (PackageManager.PERMISSION_GRANTED ==
                    pm.checkPermission(Manifest.permission.READ_PHONE_STATE,
                            App.get().getPackageName()));
            if (hasPermissionShop) {
                String mobId = getImei();
                String tabletId = getAndroidId();
                // The IMEI is preferred. getImei returns "" on tablets and when the permission is
                // missing, so those devices return the Android ID instead.
                if (mobId != null && !"".equals(mobId)) {
                    return mobId;
                } else {
                    return tabletId;
                }
            }
        } catch (Exception e) {
            // Any exception thrown while reading the identifiers, such as a SecurityException,
            // results in "".
            Log.e("UIUtil", e.toString());
            return "";
        }
        return "";
    }

    public static String getImei() {
        if (ApkUtil.isDeviceInfoDisabled()) {
            return "";
        }
        if (!PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        // Devices that isTablet() reports as tablets never reach TelephonyManager and get "".
        if (!isTablet()) {
            TelephonyManager tmphone = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tmphone.getDeviceId();
            return imei;
        }
        return "";
    }

    public static String getAndroidId() {
        if (ApkUtil.isDeviceInfoDisabled()) {
            // With device info disabled this returns the fixed two-character value "a1", not "".
            // getDeviceBucket then fails on it and falls back to the IMEI.
            return "a1";
        }
        String androidId = Settings.Secure.getString(App.get().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    public static String getMacAddress() {
        if (ApkUtil.isDeviceInfoDisabled()) {
            return "";
        }
        WifiManager wifi = (WifiManager) App.get().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSimOperator(Context context) {
        if (!PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String strIMSI = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm.getSubscriberId();
        if (sim != null) {
            // The first five digits of the subscriber id are matched, and 46002 is folded into
            // 46000. A null subscriber id or an unmatched prefix leaves the result "".
            if (sim.startsWith("46000") || sim.startsWith("46002")) {
                // 中国移动
                strIMSI = "46000";
            } else if (sim.startsWith("46001")) {
                // 中国联通
                strIMSI = "46001";
            } else if (sim.startsWith("46003")) {
                // 中国电信
                strIMSI = "46003";
            } else if (sim.startsWith("46020")) {
                // 中国铁通
                strIMSI = "46020";
            }
        }
        return strIMSI;
    }

    public static String getUuid() {
        // The UUID is generated once and stored under "UUID", so later calls return the same value
        // while the stored preference exists.
        String uuid = SpUtils.getString("UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtils.putString("UUID", uuid);
        }
        return uuid;
    }


    /**
     * @return 获取网络类型的字符串表示
     */
    public static String getNetworkTypeName(Context context) {
        // "6" is returned for NET_UNKNOWN and any code not listed. For example, NET_CODE_9 (a fast
        // cmwap link) maps to "5", and NET_WIFI maps to "2".
        String strNetworkType = "6";
        int networkType = getNetworkType(context);
        if (networkType == NET_WIFI) {
            strNetworkType = "2";
        } else if (networkType == NET_CODE_7
                   || networkType == NET_CODE_8
                   || networkType == NET_CODE_11
                   || networkType == NET_CODE_12
                   || networkType == NET_CODE_15
                   || networkType == NET_CODE_16) {
            strNetworkType = "4";
        } else if (networkType == NET_CODE_5
                   || networkType == NET_CODE_6
                   || networkType == NET_CODE_9
                   || networkType == NET_CODE_10
                   || networkType == NET_CODE_13
                   || networkType == NET_CODE_14) {
            strNetworkType = "5";
        } else if (networkType == NET_NONE) {
            strNetworkType = "0";
        }
        return strNetworkType;
    }

    public static int getNetworkType(Context context) {
        int netType = NET_UNKNOWN;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            // A missing or unavailable active network returns 0, the same value as NET_NONE.
            if (networkinfo == null || !networkinfo.isAvailable()) {
                return 0;
            }
            int nType = networkinfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 4;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // The link speed is read once and reused by both the APN check and the extraInfo
                // check that follow.
                boolean bFast = isFastMobileNetwork(context);
                //可以获取到则为电信卡
                Cursor cur = context.getContentResolver().query(CARRIER_PREFERRED_APN_URI,
                        null,
                        null,
                        null,
                        null);
                if (cur != null) {
                    // This reads the "user" column of the first row. An empty cursor or a missing
                    // column gives null, and the code then falls through to extraInfo.
                    String user = cur.moveToFirst() && cur.getColumnIndex("user") >= 0 ? cur.getString(cur.getColumnIndex("user")) : null;
                    if (!TextUtils.isEmpty(user)) {
                        if (user.startsWith(CTWAP)) {
                            netType = bFast ? NET_CODE_5 : NET_CODE_7;
                            // The cursor is closed on both early returns, and also just below when
                            // the user value matches neither prefix.
                            cur.close();
                            return netType;
                        } else if (user.startsWith(CTNET)) {
                            netType = bFast ? NET_CODE_6 : NET_CODE_8;
                            cur.close();
                            return netType;
                        }
                    }
                    cur.close();
                }

                //获取不到则判断extraInfo是否为cmwap/cmnet/uniwap/uninet等
                String extraInfo = networkinfo.getExtraInfo();

                // extraInfo is lowercased before matching, so "CMNET" on a fast link becomes
                // NET_CODE_10. An unmatched or null extraInfo leaves the result as NET_UNKNOWN.
                if (extraInfo != null) {
                    // 有数据则为移动或者联通,再根据速度判断是2/3g
                    switch (extraInfo.toLowerCase()) {
                        case CMWAP:
                            netType = bFast ? NET_CODE_9 : NET_CODE_11;
                            break;
                        case CMNET:
                            netType = bFast ? NET_CODE_10 : NET_CODE_12;
                            break;
                        case UNIWAP:
                        case G3WAP:
                            netType = bFast ? NET_CODE_13 : NET_CODE_15;
                            break;
                        case UNINET:
                        case G3NET:
                            netType = bFast ? NET_CODE_14 : NET_CODE_16;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and netType keeps whatever value it had reached, which
            // starts as NET_UNKNOWN.
            e.printStackTrace();
        }
        return netType;

    }

    //判断是否高速网络
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The EVDO, EHRPD, HSPA-family, UMTS and LTE types count as fast. Any other value,
        // including types not listed here, counts as slow.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, 1080 px wide at density 2.625 gives about 411.4 dp.
        return dm.widthPixels / dm.density;
    }

    public static double getScreenInches(Activity activity) throws Exception {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        double result = 0;
        // Dividing an int by the float dpi gives float division. The diagonal is the square root
        // of the summed squares: 1080/400 = 2.7 and 1920/400 = 4.8, so sqrt(7.29 + 23.04) ≈ 5.507.
        double x = Math.pow(width / metrics.xdpi, 2);
        double y = Math.pow(height / metrics.ydpi, 2);
        result = Math.sqrt(x + y);
        Logger.debug("inch:" + result);
        // The returned value is the computed diagonal plus 0.2, so the example above returns about
        // 5.707.
        result = result + 0.2;
        return result;
    }

    /**
     * 安全的设置view的背景为Resource
     */
    public static void setBackgroundResource(View target, int resId) {
        // Each call decodes the bitmap again and wraps it in a new BitmapDrawable. Nothing is
        // cached.
        setBackgroundCompat(target, loadDrawableRes(resId));
    }

    /**
     * 安全的设置view的背景为Asset
     */
    public static void setBackgroundAsset(View target, String assetPath) {
        setBackgroundCompat(target, loadDrawableAsset(assetPath));
    }

    private static Drawable loadDrawableRes(int resId) {
        Bitmap b = BitmapUtils.decodeRawResource(App.get(), resId);
        Drawable d = new BitmapDrawable(getResources(), b);
        return d;
    }

    private static Drawable loadDrawableAsset(String assetPath) {
        Bitmap b = BitmapUtils.decodeFileSampled(assetPath);
        Drawable d = new BitmapDrawable(getResources(), b);
        return d;
    }

    public static Drawable loadAssetDrawable(String fileName) {
        Bitmap bm = BitmapUtils.loadAssetBitmap(fileName);
        Drawable drawable = new BitmapDrawable(getResources(), bm);
        return drawable;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View target, Drawable d) {
        // View.setBackground exists only from API 16 (JELLY_BEAN). Older versions use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            target.setBackground(d);
        } else {
            target.setBackgroundDrawable(d);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundBitmap(View target, Bitmap b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            target.setBackground(new BitmapDrawable(getResources(), b));
        } else {
            target.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
        }
    }

    /**
     * 获取当前的设计长边，常被用于适配相关计算
     */
    public static int getDesignLongSide() {
        // In landscape the long side is designWidth, otherwise designHeight. getDesignShortSide
        // returns the opposite field.
        return App.get().isLandscape ? App.get().designWidth : App.get().designHeight;
    }

    /**
     * 获取当前的设计短边，常被用于适配相关计算
     */
    public static int getDesignShortSide() {
        return App.get().isLandscape ? App.get().designHeight : App.get().designWidth;
    }

    /**
     * 获取当前的设计宽高比，常被用于适配相关计算
     */
    public static double getDesignRatio(){
        // In landscape the ratio is computed as designWidth / designHeight in double. Otherwise
        // the stored designRatio is returned unchanged.
        return App.get().isLandscape ? App.get().designWidth*1.0/App.get().designHeight : App.get().designRatio;
    }

    /**
     * 根据设备标识获取AB分桶，异常情况返回0
     */
    public static int getDeviceBucket(int bucketNum) {
        try {
            // For example, an id ending in "1234" gives the hex string "31323334", which is parsed
            // as the decimal 31323334, and with bucketNum 10 the result is 4. An id shorter than
            // four characters, such as "a1", throws, and the IMEI is tried next.
            String tabletId = getAndroidId();
            // androidID后四位转ascii码后求余
            return Integer.parseInt(stringToHex(tabletId.substring(tabletId.length() - 4, tabletId.length()))) % bucketNum;
        } catch (Exception e) {
            try {
                String iemi = getImei();
                // getImei may return "" here, and parseLong then throws, so the inner catch yields
                // the final result of 0.
                return (int) (Long.parseLong(iemi) % bucketNum);
            } catch (Exception ex) {
                // 均获取失败时返回0
            }
        }
        return 0;
    }


    public static String stringToHex(String s) {
        String hex = "";
        // Each char is appended as its hex value without padding. For example, "ab" gives "6162",
        // while chars below 0x10 add one digit and chars above 0xFF add three or four.
        for (int i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            hex = hex + Integer.toHexString(ch);
        }
        return hex;
    }

    public static boolean isPortrait(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取栈顶activity名字
     */
    public static String getTopActivityName() {
        ActivityManager manager = (ActivityManager) App.get().getSystemService(
                Context.ACTIVITY_SERVICE);
        // Only the first entry of getRunningTasks(1) is read. The part of the top activity's class
        // name after its last dot is returned, for example "MainActivity".
        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
        String shortClassName = info.topActivity.getClassName();
        return shortClassName.substring(shortClassName.lastIndexOf(".") + 1);
    }

    public static void blockInputFor(int durationMs) {
        // The flag is set at once and cleared by App.handler after durationMs. If this is called
        // again before that, the earlier timer still clears the flag at its own time.
        App.get().isInputBlocked = true;
        // 开启一个post延期执行关掉锁定
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                App.get().isInputBlocked = false;
            }
        }, durationMs);
    }

    /**
     * 计算到基准尺寸的最小缩放因子
     *
     * @param baseWidth 基准宽
     * @param baseHeight 基准高
     * @param actualWidth 实际宽
     * @param actualHeight 实际高
     */
    public static float getScaleFactor(int baseWidth, int baseHeight, int actualWidth, int actualHeight) {
        float wScale = (float) actualWidth / baseWidth;
        float hScale = (float) actualHeight / baseHeight;
        // The smaller scale is returned so the base size fits on both axes. For example, a
        // 1280×720 base on a 1920×1200 screen gives a width scale of 1.5 and a height scale of
        // 1.667, so the result is 1.5.
        if (wScale < hScale) {
            return wScale;
        } else {
            return hScale;
        }
    }

    /**
     * A cached pool creates threads as needed and reuses idle ones, with no upper limit. Tasks
     * passed to execute can therefore run concurrently in no set order.
     */
    private static final java.util.concurrent.ExecutorService EXECUTOR = java.util.concurrent.Executors.newCachedThreadPool();

    /**
     * 在后台线程执行
     */
    public static void execute(Runnable action) {
        EXECUTOR.execute(action);
    }

    /**
     * 当前时间戳(秒)
     */
    public static String getTimestamp() {
        // This is the number of whole seconds since the epoch, as a decimal string. Milliseconds
        // are dropped by the integer division.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
