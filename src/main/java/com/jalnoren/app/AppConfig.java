package com.jalnoren.app;

import com.jalnoren.util.FileUtils;

/**
 * 应用配置
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig get() {
        return INSTANCE;
    }

    /**
     * Google Play 推广链接的 utm_term：应用版本
     */
    public String getUtmTerm() {
        return App.get().versionName;
    }

    /**
     * 存储路径
     */
    public static class Paths {
        public static String rootDir;
        public static String apkDir;
        // 外部存储上的应用数据目录
        public static String externalDir;
        // 应用内部数据目录
        public static String internalDir;
        // 下载的安装包
        public static String downloadDir;
        // 巴士车盒子的缓存(以"/"结尾)与应用 icon
        public static String dirPath;
        public static String iconDir;
        // 盒子渠道的图标
        public static String channelIconDir;

        static void init(App app) {
            rootDir = FileUtils.getStoragePath();
            apkDir = rootDir + "com.ralbetec.jalnoren/apks";
            externalDir = rootDir + "com.ralbetec.jalnoren";
            internalDir = app.getFilesDir().getAbsolutePath();
            downloadDir = externalDir + "/download";
            dirPath = externalDir + "/";
            iconDir = externalDir + "/icon";
            channelIconDir = externalDir + "/channel";
        }
    }
}
