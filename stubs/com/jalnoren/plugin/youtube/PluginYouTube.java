/*
 * Stand-in for the YouTube player service (no SDK is served here): it plays nothing and reports nothing playing.
 */
package com.jalnoren.plugin.youtube;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.LoadView;

public class PluginYouTube extends LifecycleListener implements LoadView {
    @Override
    public void display(String num) {
    }

    @Override
    public void hide() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }
}
