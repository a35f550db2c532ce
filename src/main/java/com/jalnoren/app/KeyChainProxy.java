/*
 * Forwards key-value and lifecycle calls to a shared key chain object that is reached only by
 * reflection, through its static get() method. A single eagerly created instance keeps an init
 * flag. Every other method does nothing, or returns its fallback, until init has succeeded, and
 * all methods also stop while the stored switch is off. Each call fetches the target again and
 * catches any exception, printing it and returning early, so the success log line is written only
 * when the reflective call went through. The platform methods add a type-based prefix to the key
 * before forwarding.
 */
package com.jalnoren.app;

import android.app.Application;

import com.jalnoren.util.Logger;
import com.jalnoren.util.ReflectUtils;
import com.jalnoren.util.SpUtils;

import java.lang.reflect.Method;

/**
 * Describe: KeyChain代理类，通过反射调用AKeyChain的方法
 */
public class KeyChainProxy {

    private static final String AKEYCHAIN_CLASSNAME="com.jalnoren.sharedspace.AKeyChain";
    private KeyChainProxy() {
    }
    /**
     * Set only after the reflective init call returns normally; a failed init leaves it false, so
     * a later init call tries again.
     */
    private boolean isInit = false;
    /**
     * Created when the class loads; get() always returns this one object, so the init flag is
     * shared by every caller.
     */
    private static KeyChainProxy keyChainProxy = new KeyChainProxy();

    public static KeyChainProxy get() {
        return keyChainProxy;
    }


    /**
     * 初始化KeyChain
     */
    public void init(Application application) {
        // The switch is checked before the flag, so while it is off nothing gets initialised,
        // however often init is called.
        if (!isSwitchOpen()) {
            return;
        }
        if (isInit) {
            return;
        }
        try {
            Object object = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // getMethod finds only a public init taking exactly an Application; a failed lookup or
            // invoke lands in the catch below and leaves isInit false.
            Method method=object.getClass().getMethod("init", Application.class);
            method.invoke(object,application);
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger.log("====KeyChainProxy====", "init()");
    }


    /**
     * 通知KeyChain进入后台
     */
    public void onStop() {
        if (!isSwitchOpen() || !isInit) {
            return;
        }
        try {
            // The target object is fetched again on each call rather than held in a field here.
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtils.invokeMethod(keyChainobj, "onStop");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger.log("====KeyChainProxy====", "onStop()");

    }

    /**
     * 通知KeyChain回到前台
     */
    public void onForeground() {
        if (!isSwitchOpen() || !isInit) {
            return;
        }
        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtils.invokeMethod(keyChainobj, "onForeground");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger.log("====KeyChainProxy====", "onForeground()");
    }

    /**
     * 添加自定义扩展字段
     */
    public void putExtra(String key, String value) {

        if (!isSwitchOpen() || !isInit) {
            return;
        }
        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtils.invokeMethod(keyChainobj, "putExtra", new Object[]{key, value});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger.log("====KeyChainProxy====", "putExtra()-->key=" + key + "  value=" + value);

    }

    /**
     * 获取自定义扩展字段
     */
    public String getExtra(String key, String defaultValue) {

        // When the switch is off or init has not succeeded, the caller's default comes back
        // without touching the key chain.
        if (!isSwitchOpen() || !isInit) {
            return defaultValue;
        }
        String resultValue = defaultValue;
        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            Object object = ReflectUtils.invokeMethod(keyChainobj, "getExtra", new Object[]{key, defaultValue});
            // A null or non-String result keeps the default; for example, getExtra("k", "x") whose
            // target returns an Integer yields "x".
            if (object != null && object instanceof String) {
                resultValue = ((String) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return resultValue;
        }
        Logger.log("====KeyChainProxy====", "getExtra()-->key=" + key + "  resultValue=" + resultValue);
        return resultValue;
    }

    /**
     * 对外提供移除对应key的方法
     */
    public void removeKey(String key) {
        if (!isSwitchOpen() || !isInit) {
            return;
        }
        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtils.invokeMethod(keyChainobj, "removeKey", new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger.log("====KeyChainProxy====", "removeKey()-->key=" + key);

    }

    /**
     * 获取全部的扩展字段
     */
    public String getAllData() {

        if (!isSwitchOpen() || !isInit) {
            return "";
        }
        // The empty string is the result on every failure path: switch off, no init, a null or
        // non-String result, or an exception.
        String resultValue = "";
        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            Object object = ReflectUtils.invokeMethod(keyChainobj, "getAllData");
            if (object != null && object instanceof String) {
                resultValue = ((String) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        Logger.log("====KeyChainProxy====", "getAllData()-->resultValue=" + resultValue);
        return resultValue;
    }

    /**
     * 开启KeyChain调试模式
     */
    public void setDebug() {

        if (!isSwitchOpen() || !isInit) {
            return;
        }
        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtils.invokeMethod(keyChainobj, "setDebug");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger.log("====KeyChainProxy====", "setDebug()");
    }

    public static final String PLATFORM_GAME_2D = "1";
    public static final String PLATFORM_GAME_3D = "2";
    public static final String PLATFORM_WEB = "3";
    public static final String PLATFORM_APP = "4";

    /**
     * 按平台前缀移除对应key
     */
    public void platformRemoveKey(String key, String type) {
        if (!isSwitchOpen() || !isInit) {
            return;
        }
        // Prefix by type: "1" gives "2dgame-", "2" gives "3dgame-" and "3" gives "web-", while
        // "4", null or any other value falls back to "app-"; for example, key "score" with type
        // "2" removes "3dgame-score".
        String gameKey = "app-";
        if (PLATFORM_GAME_3D.equals(type)) {
            gameKey = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(type)) {
            gameKey = "2dgame-";
        } else if (PLATFORM_WEB.equals(type)) {
            gameKey = "web-";
        }

        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtils.invokeMethod(keyChainobj, "removeKey", new Object[]{gameKey + key});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Logs the key without its prefix.
        Logger.log("====KeyChainProxy====", "platformRemoveKey()-->key=" + key);
    }

    /**
     * 按平台前缀添加扩展字段
     */
    public void platformPutExtra(String key, String value, String type) {

        if (!isSwitchOpen() || !isInit) {
            return;
        }
        // Uses the same prefix mapping as platformRemoveKey, so a value stored here under a given
        // type is found again by platformGetExtra and platformRemoveKey with that same type.
        String gameKey = "app-";
        if (PLATFORM_GAME_3D.equals(type)) {
            gameKey = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(type)) {
            gameKey = "2dgame-";
        } else if (PLATFORM_WEB.equals(type)) {
            gameKey = "web-";
        }

        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtils.invokeMethod(keyChainobj, "putExtra", new Object[]{gameKey + key, value});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger.log("====KeyChainProxy====", "gamePutExtra()-->key=" + key + "  value=" + value);

    }

    /**
     * 按平台前缀获取扩展字段
     */
    public String platformGetExtra(String key, String defaultValue, String type) {

        if (!isSwitchOpen() || !isInit) {
            return defaultValue;
        }
        String gameKey = "app-";
        if (PLATFORM_GAME_3D.equals(type)) {
            gameKey = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(type)) {
            gameKey = "2dgame-";
        } else if (PLATFORM_WEB.equals(type)) {
            gameKey = "web-";
        }

        // The lookup uses the prefixed key, so plain getExtra with the unprefixed key does not see
        // values written by platformPutExtra.
        String resultValue = defaultValue;
        try {
            Object keyChainobj = ReflectUtils.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            Object object = ReflectUtils.invokeMethod(keyChainobj, "getExtra", new Object[]{gameKey + key, defaultValue});
            if (object != null && object instanceof String) {
                resultValue = ((String) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return resultValue;
        }
        Logger.log("====KeyChainProxy====", "gameGetExtra()-->key=" + key + "  resultValue=" + resultValue);
        return resultValue;
    }


    /**
     * 获取开关状态
     */
    private boolean isSwitchOpen() {
        // Reads the stored "sharedspace_state"; a missing entry defaults to "1", so the switch
        // counts as on unless another value has been saved. It is read on every call, so turning
        // it off later silences a proxy that is already initialised.
        if ("1".equals(SpUtils.getString("sharedspace_state", "1"))) {
            return true;
        }
        return false;
    }


}
