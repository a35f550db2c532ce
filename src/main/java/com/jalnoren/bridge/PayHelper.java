/*
 * Payment queries and actions across three service names. "Pay" serves paid state, pay time and
 * key storage, "PayView" serves the pay screens, and "JalnorenPush" appears only as a condition in
 * isPayLogout. A missing service gives false, "" or a skipped call.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.PaymentView;
import com.jalnoren.module.view.PayView;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.Logger;

public class PayHelper extends ServiceBridge {
    public static boolean isPayLogout() {
        try {
            // Logs the inputs used below before combining them; each service lookup is done again
            // in the return line.
            Logger.log("PayLog logout hasPayPlugin = " + (getService("JalnorenPush") == null)
                            + "=" + (getService("PayView") != null) + "=" + AdUtils.isShortVersion()
                            + "=" + isPaid());
            // True only when no "JalnorenPush" service exists, a "PayView" service does, and
            // either AdUtils reports a short version or isPaid is true; for example, no push
            // service, a pay view, not short and unpaid gives false.
            return getService("JalnorenPush") == null && getService("PayView") != null && (AdUtils.isShortVersion() || isPaid());
        } catch (Exception e) {
            // Any exception from the lookups, logging or checks yields false instead of
            // propagating.
            return false;
        }
    }

    public static boolean isPaid() {
        PaymentView view = getService("Pay");
        // Returns false without asking the view when "Pay" is missing.
        return view != null && view.isPaid();
    }

    public static void showRemoveBanner() {
        PayView view = getService("PayView");
        if (view == null) {
            return;
        }
        view.showRemoveBanner();
    }

    public static void showPayActivity(String source) {
        PayView view = getService("PayView");
        Logger.log("showPayActivity 222");
        if (view == null) {
            return;
        }
        view.showPayActivity(source);
    }

    public static String getPayTime() {
        PaymentView view = getService("Pay");
        if (view == null) {
            // Returns an empty string when there is no pay service, so callers cannot tell this
            // case from an empty pay time returned by the view.
            return "";
        }
        return view.getPayTime();
    }

    public static void saveKeys() {
        PaymentView view = getService("Pay");
        if (view == null) {
            return;
        }
        view.saveKeys();
    }

    public static void removeKeys() {
        PaymentView view = getService("Pay");
        if (view == null) {
            return;
        }
        view.removeKeys();
    }
}
