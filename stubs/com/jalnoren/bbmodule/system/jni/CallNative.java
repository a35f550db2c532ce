/*
 * Stand-in for the engine's JNI face (native Cocos2d-x code is not part of this project).
 * Calls are kept in the engine stand-in's log, Cocos2dxLuaJavaBridge.LOG.
 */
package com.jalnoren.bbmodule.system.jni;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class CallNative {
    public static void setUserDefault(String key, String value) {
        Cocos2dxLuaJavaBridge.LOG.add("setUserDefault(" + key + "," + value + ")");
    }

    public static void postNotification(String name) {
        Cocos2dxLuaJavaBridge.LOG.add("postNotification(" + name + ")");
    }
}
