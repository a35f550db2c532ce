package com.jalnoren.plugin.parentcenter.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 确认清理选中的子包
 */
public class ConfirmDeleteDialog extends AlertDialog {
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmDeleteDialog(Context context, String num, String size) {
        super(context);
        setMessage("清理选中的" + num + "个内容(" + size + ")？清理后需重新下载");
        setButton(BUTTON_POSITIVE, "清理", (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onClick(getButton(BUTTON_POSITIVE));
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            if (cancelListener != null) {
                cancelListener.onClick(getButton(BUTTON_NEGATIVE));
            }
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
