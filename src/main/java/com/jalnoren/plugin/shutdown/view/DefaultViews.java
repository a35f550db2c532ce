package com.jalnoren.plugin.shutdown.view;

import android.app.Activity;

import com.jalnoren.bean.ADMediaBean;

/**
 * 退出页视图构建
 */
public class DefaultViews {
    public static class DefaultViewBuilder {
        private final Activity activity;

        public DefaultViewBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShutdownView build(ADMediaBean bean) {
            return new ShutdownView(activity, bean);
        }
    }
}
