/*
 * Shows the exit-game dialog through the "Shutdown" service when the lookup returns a view;
 * otherwise it does nothing.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.ExitView;

public class ShutdownHelper extends ServiceBridge {
    public static void showExitGameDialog() {
        ExitView view = getService("Shutdown");
        if (view != null) {
            view.showExitGameDialog();
        }
    }
}
