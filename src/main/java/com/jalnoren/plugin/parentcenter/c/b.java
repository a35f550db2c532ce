package com.jalnoren.plugin.parentcenter.c;

/**
 * 家长中心的全局状态
 */
public class b {
    /** 外部存储可读写 */
    public static boolean sdCardReady;
}
