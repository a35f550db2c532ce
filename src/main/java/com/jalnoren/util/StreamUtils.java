/*
 * Closes I/O resources by logging errors instead of throwing, copies streams in 4096-byte chunks,
 * and reads the app's raw resources and assets into UTF-8 strings. The close helpers return true
 * for null and false only when close fails. The two readers return "" on any failure and log the
 * full text they read.
 */
package com.jalnoren.util;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;

import com.jalnoren.app.App;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 流操作工具类
 */
public class StreamUtils {

    /**
     * 关闭IO流
     *
     * @param closeable 可关闭的
     */
    public static boolean closeQuietly(Closeable closeable) {
        // Only IOException is caught here; a null argument counts as success.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.error(e);
                return false;
            }
        }
        return true;
    }

    /**
     * 关闭Cursor
     */
    public static boolean closeCursor(Cursor cursor) {
        // Catches any Exception from close, not just IOException, and returns false for it.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.error(e);
                return false;
            }
        }
        return true;
    }

    /**
     * 关闭AssetFileDescriptor
     */
    public static boolean closeDescriptor(AssetFileDescriptor descriptor) {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Exception e) {
                Logger.error(e);
                return false;
            }
        }
        return true;
    }

    public static int copyStream(InputStream input, OutputStream output) throws IOException {
        final long count = copyLong(input, output);
        // If more than Integer.MAX_VALUE bytes were copied, the method returns -1, but all the
        // data has still been written.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLong(InputStream input, OutputStream output) throws IOException {
        // Reads until the end of the stream. Neither stream is closed or flushed here; that is
        // left to the caller.
        final byte[] buf = new byte[4096];
        long count = 0;
        int n = 0;
        while (-1 != (n = input.read(buf))) {
            output.write(buf, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * 根据raw文件ID获取文件内容
     *
     * @param rawId
     */
    public static String readRawResource(int rawId) {
        String text = "";
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;
        try {
            inputStream = App.get().getResources().openRawResource(rawId);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            int c;
            // Reads one char at a time; BufferedReader buffers the input, so each read is cheap.
            while ((c = bufferedReader.read()) != -1) {
                builder.append((char) c);
            }
            Logger.info(builder.toString());
            text = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The outer reader is closed first. The inner closes cover failures partway through
            // setup, when the outer objects are still null.
            StreamUtils.closeQuietly(bufferedReader);
            StreamUtils.closeQuietly(inputStreamReader);
            StreamUtils.closeQuietly(inputStream);
        }
        return text;
    }

    /**
     * 根据文件名获取Assert目录下的内容
     */
    public static String readAssetFile(String fileName) {
        // A missing asset returns "" before any stream is opened.
        boolean exists = AssetChecker.exists(App.get(), fileName);
        if (!exists) {
            return "";
        }

        String text = "";

        InputStream is = null;
        InputStreamReader reader = null;
        BufferedReader bis = null;

        try {
            is = App.get().getAssets().open(fileName);
            reader = new InputStreamReader(is, "UTF-8");
            bis = new BufferedReader(reader);
            StringBuilder builder = new StringBuilder();
            int c;
            while ((c = bis.read()) != -1) {
                builder.append((char) c);
            }
            // The full asset text is logged before it is returned.
            Logger.info(builder.toString());
            text = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(bis);
            StreamUtils.closeQuietly(reader);
            StreamUtils.closeQuietly(is);
        }
        return text;
    }


}
