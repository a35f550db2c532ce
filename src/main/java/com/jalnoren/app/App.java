package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;

import jonathanfinerty.once.Once;

/**
 * 应用入口，保存应用的全局状态
 */
public class App extends Application {
    private static App instance;
    public static Handler handler;
    public static long mainThreadId;
    // 有存储权限时数据写入SD卡上的KeyChain，否则写入SharedPreferences
    public static boolean useKeyChain;
    private static LayoutInfo layoutInfo;

    // 清单文件中的meta-data
    public Bundle metaData = new Bundle();
    public String channel = "";
    public String packageName;
    public String versionName = "";
    public int versionCode;
    public boolean debug;
    public boolean isLandscape = true;
    public boolean isPortrait;
    public boolean isScreenVertical;
    public boolean hasStoragePermission;
    public boolean isFromWonderland;
    public boolean isInputBlocked;
    public boolean bannerShowing;
    public boolean needRefresh;
    public boolean useDefaultPosition;
    public int activityCount;
    // 上次允许点击的时间(防连点)
    public long lastTime;
    // 本机只有本应用(没有安装本公司的其他应用)
    public boolean isOneRunBabyApp;
    // 调试模式下统计日志的序号
    public int logId;
    public String uninstallPackage;
    public String defaultSdkType = "";
    public String defaultStartupType = "";
    // 设计尺寸
    public int designWidth = 1280;
    public int designHeight = 720;
    public double designRatio = 1280 * 1.0 / 720;
    public float scaleFactor = 1f;
    public Activity currentActivity;
    public Activity mainActivity;

    public static App get() {
        return instance;
    }

    public static LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public static AppConfig getConfig() {
        return AppConfig.get();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // 共享空间的内容提供者在onCreate之前创建，先初始化
        KeyChainProxy.get().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.Paths.init(this);
        // 防重复点击等"做过一次"的记录
        Once.initialise(this);
        handler = new Handler(Looper.getMainLooper());
        mainThreadId = Process.myTid();
        packageName = getPackageName();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                metaData = info.metaData;
            }
            debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        channel = metaData.getString("UMENG_CHANNEL", "");
        hasStoragePermission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        useKeyChain = hasStoragePermission;
        layoutInfo = new LayoutInfo(getResources().getDisplayMetrics(), designRatio);
        scaleFactor = layoutInfo.getGameHeight() * 1.0f / designHeight;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public void bindActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * 游戏区域与边框尺寸：游戏保持设计宽高比，屏幕多出的部分由两侧(或上下)的边框填满
     */
    public static class LayoutInfo {
        private int gameWidth;
        private int gameHeight;
        private int frameWidth;
        private int frameHeight;

        LayoutInfo(DisplayMetrics metrics, double designRatio) {
            int width = Math.max(metrics.widthPixels, metrics.heightPixels);
            int height = Math.min(metrics.widthPixels, metrics.heightPixels);
            gameWidth = width;
            gameHeight = height;
            if (width > height * designRatio) {
                gameWidth = (int) (height * designRatio);
                frameWidth = (width - gameWidth) / 2;
            } else if (width < height * designRatio) {
                gameHeight = (int) (width / designRatio);
                frameHeight = (height - gameHeight) / 2;
            }
        }

        public int getGameWidth() {
            return gameWidth;
        }

        public int getGameHeight() {
            return gameHeight;
        }

        public int getFrameWidth() {
            return frameWidth;
        }

        public int getFrameHeight() {
            return frameHeight;
        }
    }
}
