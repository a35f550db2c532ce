package com.jalnoren.util;

import android.os.Environment;

import com.jalnoren.app.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * 外部存储文件，文件与目录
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

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * 外部存储数据目录下的相对路径是否存在
     */
    public static boolean existsSd(String relativePath) throws IOException {
        return exists(AppConfig.Paths.externalDir + relativePath);
    }

    /**
     * 应用内部数据目录下的相对路径是否存在
     */
    public static boolean existsAsset(String relativePath) throws IOException {
        return exists(AppConfig.Paths.internalDir + relativePath);
    }

    public static boolean createDir(String path) {
        return new File(path).mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * 删除目录及其中的全部文件
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        dir.delete();
    }
}
