package com.jalnoren.plugin.parentcenter.common;

/**
 * 家长中心的全局状态
 */
public class GlobalState {
    /** 外部存储可读写 */
    public static boolean sdCardReady;
}
