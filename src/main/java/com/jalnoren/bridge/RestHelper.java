/*
 * Opens the rest screen or a keyed dialog through the "Rest" service; both calls are skipped when
 * the lookup returns null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.DialogView;

public class RestHelper extends ServiceBridge {
    public static void showRest() {
        DialogView view = getService("Rest");
        if (view == null) {
            return;
        }
        view.showRest();
    }

    public static void showDialogAct(String key, boolean flag) {
        DialogView view = getService("Rest");
        if (view == null) {
            return;
        }
        // The key and flag pass through unchanged.
        view.showDialogAct(key, flag);
    }
}
