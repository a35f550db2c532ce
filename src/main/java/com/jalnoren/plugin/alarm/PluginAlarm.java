package com.jalnoren.plugin.alarm;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.HintView;
import com.jalnoren.util.ToastUtil;

/**
 * 提醒：显示游戏给出的提醒文字
 */
public class PluginAlarm extends LifecycleListener implements HintView {

    @Override
    public void showHint(String text) {
        ToastUtil.show(text);
    }
}
