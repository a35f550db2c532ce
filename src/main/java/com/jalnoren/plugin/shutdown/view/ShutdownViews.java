package com.jalnoren.plugin.shutdown.view;

import android.app.Activity;

/**
 * 退出页视图构建：带推荐应用
 */
public class ShutdownViews {
    public static class SuperAppBuilder extends DefaultViews.DefaultViewBuilder {
        public SuperAppBuilder(Activity activity) {
            super(activity);
        }
    }
}
