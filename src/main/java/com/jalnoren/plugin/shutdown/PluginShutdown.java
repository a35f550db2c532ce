package com.jalnoren.plugin.shutdown;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.bridge.JalnorenAdBridge;
import com.jalnoren.module.view.ExitView;
import com.jalnoren.plugin.shutdown.activity.ShutdownActivity;

/**
 * 退出游戏：打开退出页，有退屏推荐时带上推荐应用
 */
public class PluginShutdown extends LifecycleListener implements ExitView {

    @Override
    public void showExitGameDialog() {
        // 退屏广告(类型2)
        String data = JalnorenAdBridge.getAdData("2");
        Intent intent = new Intent(App.get().mainActivity, ShutdownActivity.class);
        intent.putExtra("kind", TextUtils.isEmpty(data) ? "1" : "2");
        intent.putExtra("data", data);
        App.get().mainActivity.startActivity(intent);
    }
}
