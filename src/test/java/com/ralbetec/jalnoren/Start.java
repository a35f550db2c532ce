package com.ralbetec.jalnoren;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.manager.KeyManager;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.SpUtils;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * The start command (see README): launches the manifest's launcher activity under Robolectric as Android
 * would, and prints what the app did. Not one of the tests: surefire runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Backend.start();
        ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class);
        controller.create().start().resume().visible();
        PluginActivity activity = controller.get();
        System.out.println("== root view");
        print(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "  ");
        System.out.println("== plugins built and registered: " + PluginManager.getInstance().getPlugins().keySet());
        activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 200 && SpUtils.getString("resource_url", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        controller.pause().stop();
        System.out.println("== from the backend: token issued " + Backend.TOKENS.keySet() + ", resource domain "
                + ApiUrls.getPicUrl() + ", startup SDK " + SpUtils.getString("STARTUP_SDK_TYPE", "")
                + ", share key " + KeyManager.getInstance().wxAppId);
        System.out.println("== Java -> Lua / engine");
        for (String call : Cocos2dxLuaJavaBridge.LOG) {
            System.out.println("  " + call);
        }
        System.out.println("== analytics events kept by the stand-in: " + AnalyticsAgent.EVENTS);
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getLayoutParams().width + "x" + view.getLayoutParams().height);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
