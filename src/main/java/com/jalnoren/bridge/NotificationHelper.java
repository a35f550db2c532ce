/*
 * Triggers notification creation on the "Notification" service when the lookup returns a view;
 * otherwise it does nothing.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.NotificationView;

public class NotificationHelper extends ServiceBridge {
    public static void createNotification() {
        NotificationView view = getService("Notification");
        if (view == null) {
            return;
        }
        view.createNotification();
    }
}
