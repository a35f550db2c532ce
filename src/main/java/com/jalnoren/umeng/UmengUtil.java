package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟采集
 */
public class UmengUtil {
    /**
     * 开始采集：开始一次会话
     */
    public static void sendStart() {
        MobclickAgent.onResume(App.get());
    }
}
