package com.jalnoren.util;

import java.io.File;

/**
 * 文件与目录
 */
public class FileUtils2 {
    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean createDir(String path) {
        return new File(path).mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
