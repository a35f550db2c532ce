package com.jalnoren.util;

/**
 * 反射工具
 */
public class ReflectUtils {
    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).newInstance();
    }
}
