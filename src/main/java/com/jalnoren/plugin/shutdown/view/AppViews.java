package com.jalnoren.plugin.shutdown.view;

import android.app.Activity;

/**
 * 退出页视图构建：带推荐应用
 */
public class AppViews {
    public static class AppViewBuilder extends DefaultViews.DefaultViewBuilder {
        public AppViewBuilder(Activity activity) {
            super(activity);
        }
    }
}
