package com.jalnoren.util;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 在主线程显示Toast
 */
public class ToastUtil {
    private static Toast toast;

    public static void show(final String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(App.get(), msg, duration);
                toast.show();
            }
        });
    }

    public static void cancleToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
