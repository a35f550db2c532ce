package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 家长中心的对话框：显示并可在关闭时回调
 */
public class DialogShower {
    private static final DialogShower INSTANCE = new DialogShower();

    public static DialogShower getInstance() {
        return INSTANCE;
    }

    public void showDialog(Dialog dialog, DialogInterface.OnDismissListener onDismiss) {
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}
