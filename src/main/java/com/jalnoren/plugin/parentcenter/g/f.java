package com.jalnoren.plugin.parentcenter.g;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 家长中心的对话框：显示并可在关闭时回调
 */
public class f {
    private static final f INSTANCE = new f();

    public static f getInstance() {
        return INSTANCE;
    }

    public void showDialog(Dialog dialog, DialogInterface.OnDismissListener onDismiss) {
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}
