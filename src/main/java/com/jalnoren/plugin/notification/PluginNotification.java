package com.jalnoren.plugin.notification;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.NotificationView;
import com.jalnoren.plugin.notification.push.NotificationHelper;

/**
 * 通知：欢迎页通知
 */
public class PluginNotification extends LifecycleListener implements NotificationView {

    @Override
    public void createNotification() {
        NotificationHelper.getInstance().showWelcomeIfDue();
    }
}
