/*
 * Static logging front end over the "Log" service. Each method looks the service up again by the
 * shared name and forwards one of four forms: a single message, a batch, a tagged message with a
 * level, or a message with a listener. When the lookup yields null, the message is dropped
 * silently and no error is raised.
 */
package com.jalnoren.bridge;

import com.jalnoren.listeners.LogFuncListener;
import com.jalnoren.module.view.LogView;

public class LogHelper extends ServiceBridge {

    /**
     * Single name used by every lookup in this class, so renaming the service means changing only
     * this value.
     */
    private static final String serviceName = "Log";

    public static void logMulti(String... messages) {
        LogView view = getService(serviceName);
        if (view == null) {
            return;
        }
        // The varargs array is passed through as is; a call with no arguments hands over an empty
        // array.
        view.logAll(messages);
    }

    public static void logMessage(String message) {
        LogView view = getService(serviceName);
        if (view == null) {
            return;
        }
        view.log(message);
    }

    public static void logEvent(String tag, String message, int level) {
        LogView view = getService(serviceName);
        if (view == null) {
            return;
        }
        view.logWithLevel(tag, message, level);
    }

    public static void logWithListener(String message, LogFuncListener listener) {
        LogView view = getService(serviceName);
        if (view == null) {
            return;
        }
        // The listener is passed on with the message; it is never invoked here, and it is dropped
        // along with the message when the service is missing.
        view.logWith(message, listener);
    }
}
