/*
 * Stand-in for the store's payment SDK and its purchase record (a billing service): nothing is ever bought, so the
 * user is unpaid. Only a test's own call to grantForTest sets a payment record.
 */
package com.jalnoren.plugin.pay;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.PaymentView;

public class PluginPay extends LifecycleListener implements PaymentView {
    private static String payTime;

    /** for tests only: a purchase made at payTime */
    public static void grantForTest(String time) {
        payTime = time;
    }

    @Override
    public boolean isPaid() {
        return payTime != null;
    }

    @Override
    public void saveKeys() {
    }

    @Override
    public void removeKeys() {
        payTime = null;
    }

    @Override
    public String getPayTime() {
        return payTime == null ? "" : payTime;
    }
}
