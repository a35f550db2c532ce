/*
 * Shared base for the Bo classes. It finds a plugin by its registered class name and invokes one
 * of its methods by name through reflection. The result is returned cast to whatever type the
 * caller expects.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：Bo基类，所有插件操作的基类，都继承该类来进行具体方法的反射调用
 */
public abstract class BaseBo {

    /**
     * 盒子图片缓存
     */
    public static Map<String, String> boxPicsMap = new HashMap<>();
    /**
     * 文件夹
     */
    public static Map<String, String> dirMap = new HashMap<>();

    /**
     * 根据插件名称获取BBPlugin对象
     */
    protected static BBPlugin getPluginByName(String PluginName) {
        return BBPluginManager.get().plugins.get(PluginName);
    }

    /**
     * 执行BBPlugin的具体方法
     */
    protected static <T> T doMethod(BBPlugin plugin, String methodName) throws Exception {
        // Passes an empty argument array, so the plugin method is called with no arguments.
        return doMethod(plugin, methodName, new Object[]{});
    }

    /**
     * 执行BBPlugin的具体方法
     */
    protected static <T> T doMethod(BBPlugin plugin, String methodName, Object[] args) throws Exception {
        Object o = null;
        if (plugin == null) {
            LogUtil.t("plugin isn't init");
            // An absent plugin gives null, not an exception. Because the cast to T is unchecked, a
            // wrong result type or unboxing null only fails at the caller's own assignment.
            return (T) o;
        }
        try {
            o = ReflectUtil.invokeMethod(plugin, methodName, args);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return (T) o;
    }
}
