package com.jalnoren.util;

/**
 * 从地址或路径取文件名
 */
public class NameUtils {
    /**
     * 地址最后一段(不含查询参数)
     */
    public static String getNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 不带扩展名的文件名
     */
    public static String getFileName(String url) {
        String name = getNameFromUrl(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
