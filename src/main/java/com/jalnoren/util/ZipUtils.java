package com.jalnoren.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件
 */
public class ZipUtils {
    public static void unzip(String zipPath, String targetDir) throws IOException {
        File root = new File(targetDir);
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(root, entry.getName());
                if (!file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                StreamUtils.copyStream(zip, out);
                out.close();
            }
        } finally {
            zip.close();
        }
    }
}
