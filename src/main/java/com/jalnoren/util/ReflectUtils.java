package com.jalnoren.util;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtils {
    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).newInstance();
    }

    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        return Class.forName(className).getMethod(methodName).invoke(null);
    }

    public static Object invokeMethod(Object target, String methodName) throws Exception {
        return invokeMethod(target, methodName, new Object[0]);
    }

    /**
     * 按名称和参数个数查找公有方法并调用
     */
    public static Object invokeMethod(Object target, String methodName, Object[] args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
