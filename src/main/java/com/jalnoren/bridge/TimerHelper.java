/*
 * Rest-timer controls over the "Timer" service. They start and stop the timer, enter rest at once
 * or through tenSecondsIntoRest, reset the used time, and read the remaining rest time and a tip
 * string. Each call fetches the service again and skips or falls back when it is null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.RestTimerView;

public class TimerHelper extends ServiceBridge {
    public static void startTime() {
        RestTimerView view = getService("Timer");
        if (view == null) {
            return;
        }
        view.startTime();
    }

    public static void stopTime() {
        RestTimerView view = getService("Timer");
        if (view == null) {
            return;
        }
        view.stopTime();
    }

    public static int getResidualRestTime() {
        RestTimerView view = getService("Timer");
        if (view == null) {
            // Returns 0 remaining time when there is no timer service, which reads the same as a
            // timer that has run out.
            return 0;
        }
        return view.getResidualRestTime();
    }

    public static String getTimeTip() {
        RestTimerView view = getService("Timer");
        if (view == null) {
            // The tip falls back to the string "0", not null or empty.
            return "0";
        }
        return view.getTimeTip();
    }

    public static void intoRest() {
        RestTimerView view = getService("Timer");
        if (view == null) {
            return;
        }
        view.intoRest();
    }

    public static void tenSecondsIntoRest() {
        RestTimerView view = getService("Timer");
        if (view == null) {
            return;
        }
        view.tenSecondsIntoRest();
    }

    public static void resetRestUseTime() {
        RestTimerView view = getService("Timer");
        if (view == null) {
            return;
        }
        // Resetting is delegated entirely to the view; this class keeps no counters of its own.
        view.resetRestUseTime();
    }
}
