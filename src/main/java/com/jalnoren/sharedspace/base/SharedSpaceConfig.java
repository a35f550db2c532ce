package com.jalnoren.sharedspace.base;

import android.app.Application;
import android.os.Handler;

/**
 * 共享空间配置
 */
public class SharedSpaceConfig {
    public static Application application;
    public static Handler handler;
    public static String packageName;
    public static boolean debug;
}
