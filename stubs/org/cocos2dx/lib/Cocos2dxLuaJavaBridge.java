/*
 * Stand-in for the Cocos2d-x Lua bridge. There is no Lua here: each call from Java to Lua or to the
 * engine's native side is kept in LOG as "function(argument)", so that a run or a test can read it.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaGlobalFunctionWithString(String function, String value) {
        LOG.add(function + "(" + value + ")");
        return 0;
    }
}
