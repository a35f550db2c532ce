package com.jalnoren.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储文件
 */
public class FileUtils {
    // 应用在外部存储上的数据目录
    public static String cacheDir = getStoragePath() + "com.ralbetec.jalnoren/";

    /**
     * 外部存储根目录，以"/"结尾
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static boolean fileExists(String dir, String name) {
        return new File(dir, name).isFile();
    }
}
