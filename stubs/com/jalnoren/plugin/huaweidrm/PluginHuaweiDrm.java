/*
 * Stand-in for Huawei's DRM licence check (an outside licence service): it always refuses, so the game's
 * view is never shown when IS_HUAWEI_DRM is on.
 */
package com.jalnoren.plugin.huaweidrm;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.ClickView;

public class PluginHuaweiDrm extends LifecycleListener implements ClickView {
    @Override
    public void onClick() {
    }
}
