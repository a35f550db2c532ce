/*
 * Stand-in for Huawei account sign-in (an outside sign-in service): sign-in is refused and no account is shown.
 */
package com.jalnoren.plugin.huaweiaccount;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.LoadableView;

public class PluginHuaweiAccount extends LifecycleListener implements LoadableView {
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void load() {
    }

    @Override
    public void show() {
    }
}
