package com.jalnoren.util;

import com.jalnoren.app.App;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 向游戏(Lua)发送消息：在GL线程调用Lua全局函数
 */
public class NativeBridge {
    public static void sendMessage(final String function, final String key, final String value) {
        sendToLua(function, key + "|" + value);
    }

    public static void sendCallback(String function) {
        sendToLua(function, "");
    }

    private static void sendToLua(final String function, final String param) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, param);
            }
        };
        if (App.get().mainActivity instanceof com.ralbetec.jalnoren.BBCocos2dxActivity) {
            ((com.ralbetec.jalnoren.BBCocos2dxActivity) App.get().mainActivity).runOnGLThread(call);
        } else {
            call.run();
        }
    }
}
