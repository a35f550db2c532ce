/*
 * Passes a hint request to the HintView registered under "Alarm", and does nothing when that
 * lookup yields null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.HintView;

public class AlarmBridge extends ServiceBridge {

    public static void showHint(String password) {
        HintView hintView = getService("Alarm");
        if (hintView == null) {
            return;
        }
        hintView.showHint(password);
    }
}
