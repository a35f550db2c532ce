package com.jalnoren.util;

import com.jalnoren.app.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * 文件与目录
 */
public class FileUtils2 {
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
