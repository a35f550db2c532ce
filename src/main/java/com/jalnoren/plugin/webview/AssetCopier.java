/*
 * Copies bundled assets, or files already on disk, to a destination path, walking directories
 * recursively and streaming each file through a 1 KB buffer. Errors never propagate to the caller:
 * the asset copy only prints them, and the disk copies return -1.
 */
package com.jalnoren.plugin.webview;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

    /**
     * AssetManager.list gives an empty array for a plain file, so a non-empty listing is copied as
     * a directory and anything else is opened as one asset. An empty asset directory therefore
     * takes the file branch too. Any exception is printed and ends the whole call.
     */
    public static void copyAssetsDir(Context context, String assetsPath, String savePath) {
        try {
            String path[] = context.getAssets().list(assetsPath);
            if (path.length > 0) {
                File file = new File(savePath);
                file.mkdirs();
                for (String item : path) {
                    copyAssetsDir(context, assetsPath + "/" + item, savePath + "/" + item);
                }
            } else {
                InputStream is = context.getAssets().open(assetsPath);
                FileOutputStream fos = new FileOutputStream(new File(savePath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * desPath is joined to child names with no separator, so it must end with '/'. For example,
     * copyDirectory("/a", "/b/") copies /a/x to /b/x. The method returns -1 only when the source
     * is missing, and the codes from nested copies are not checked.
     */
    public static int copyDirectory(String srcPath, String desPath) {
        File fSrcPath = new File(srcPath);
        if (!fSrcPath.exists()) {
            return -1;
        }

        File[] files = fSrcPath.listFiles();
        File fileDesPath = new File(desPath);
        if (!fileDesPath.exists()) {
            fileDesPath.mkdirs();
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                copyDirectory(files[i].getPath() + "/", desPath + files[i].getName() + "/");
            } else {
                copyFile(files[i].getPath(), desPath + files[i].getName());
            }
        }

        return 0;
    }

    /**
     * Returns 0 on success and -1 when opening, reading or writing throws, for example when the
     * source file is missing.
     */
    public static int copyFile(String srcPath, String desPath) {
        int code = 0;
        try {
            InputStream in = new FileInputStream(srcPath);
            OutputStream out = new FileOutputStream(desPath);
            byte[] buffer = new byte[1024];
            int readBytes = 0;
            while ((readBytes = in.read(buffer)) > 0) {
                out.write(buffer, 0, readBytes);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            code = -1;
        }
        return code;
    }

}
