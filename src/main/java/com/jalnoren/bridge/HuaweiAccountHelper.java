/*
 * Static account entry points that fetch the "HuaweiAccount" service from ServiceBridge on every
 * call and forward to it. When the lookup returns null, each method does nothing or returns a
 * fallback.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.LoadableView;

public class HuaweiAccountHelper extends ServiceBridge {

    public static void logout() {
        LoadableView view = getService("HuaweiAccount");
        if (view == null) {
            return;
        }
        // Logout is routed to the view's load call.
        view.load();
    }

    public static void login() {
        LoadableView view = getService("HuaweiAccount");
        if (view == null) {
            return;
        }
        // Login is routed to the view's show call.
        view.show();
    }

    public static String getAccountId() {
        LoadableView view = getService("HuaweiAccount");
        if (view == null) {
            // An empty string rather than null is returned when the service is missing, so callers
            // need no null check.
            return "";
        }
        // The account id is read from the view's title.
        return view.getTitle();
    }
}
