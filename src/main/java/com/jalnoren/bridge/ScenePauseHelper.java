/*
 * Scene pausing is carried out as a refresh call on the "ScenePause" service, and is skipped when
 * the lookup returns null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.RefreshView;

public class ScenePauseHelper extends ServiceBridge {

    public static final String serviceName = "ScenePause";

    public static void pauseScene() {
        RefreshView view = getService(serviceName);
        if (view == null) {
            return;
        }
        view.refresh();
    }
}
