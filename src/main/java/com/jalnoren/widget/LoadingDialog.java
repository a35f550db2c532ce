/*
 * Modal loading dialog that must be built with Builder.create, which applies the Dialog style,
 * turns off cancel on outside touch, inflates dialog_loading and stores its TextView. show() then
 * displays the dialog with the text hidden, and showWithMsg(msg) displays it with the text shown.
 */
package com.jalnoren.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.R;

public class LoadingDialog extends Dialog {
    /**
     * Assigned only in Builder.create, and both show methods use it, so instances must come from
     * the builder rather than the public constructor.
     */
    private TextView mTextView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Hide the label so text left over from an earlier showWithMsg call does not appear.
        mTextView.setVisibility(View.GONE);
        super.show();
    }

    public void showWithMsg(String msg) {
        mTextView.setText(msg);
        mTextView.setVisibility(View.VISIBLE);
        super.show();
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.mTextView = (TextView) dialog.findViewById(R.id.tv);
            return dialog;
        }
    }
}
