package com.jalnoren.plugin.rest;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.DialogView;
import com.jalnoren.plugin.rest.activity.RestActivity;

/**
 * 休息提醒：游戏要求时打开休息页
 */
public class PluginRest extends LifecycleListener implements DialogView {

    @Override
    public void showRest() {
        RestActivity.start("rest");
    }

    @Override
    public void showDialogAct(String source, boolean isUrgeDownload) {
        RestActivity.start(source);
    }
}
