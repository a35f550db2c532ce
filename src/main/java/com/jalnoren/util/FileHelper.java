/*
 * Derives a marker-file path inside the app data directory and creates, checks or deletes that
 * file. The file name is the MD5 of the root directory plus a fixed suffix. checkFile turns any
 * failure into false, and the other two methods only print their errors.
 */
package com.jalnoren.util;

import com.jalnoren.app.AppConfig;

import java.io.IOException;

public class FileHelper {

    public static boolean checkFile() {
        try {
            return FileUtils.isFile(getFilePath());
        } catch (Exception e) {
            return false;
        }
    }

    public static void prepareFile() {
        try {
            FileUtils.createFile(getFilePath());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void touchFile() {
        try {
            FileUtils.removeFile(getFilePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件名为根目录加后缀的MD5
     */
    public static String getFilePath() {
        String md5 = Md5Util.md5(ThreadUtils.getRootDir() + "qjrz");
        // The data directory is concatenated directly, with no separator added, so it must end
        // with one for the hash to name a file inside it.
        return AppConfig.Paths.dataDir + md5;
    }
}
