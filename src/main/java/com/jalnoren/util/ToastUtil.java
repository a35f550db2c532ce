package com.jalnoren.util;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 在主线程显示Toast
 */
public class ToastUtil {
    public static void show(final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
