package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 进行中
 */
public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
