/*
 * Triggers the DRM check by looking up the ClickView under PROVIDER_NAME and calling its onClick,
 * and skips quietly when the lookup yields null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.ClickView;

/**
 * huaweiDrm
 */
public class DrmBridge extends ServiceBridge {
    private static final String PROVIDER_NAME = "HuaweiDrm";

    public static void checkDrm() {
        ClickView clickView = getService(PROVIDER_NAME);
        if (clickView == null) return;
        clickView.onClick();
    }

}
