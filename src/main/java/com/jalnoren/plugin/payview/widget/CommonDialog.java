package com.jalnoren.plugin.payview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalnoren.plugin.payview.R;

/**
 * 两个按钮的提示框(离开会员页前的挽留)
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
    }

    public CommonDialog setLeftButton(View.OnClickListener listener) {
        findViewById(R.id.tv_left).setOnClickListener(listener);
        return this;
    }

    public CommonDialog setRightButton(View.OnClickListener listener) {
        findViewById(R.id.tv_right).setOnClickListener(listener);
        return this;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CommonDialog create() {
            return new CommonDialog(context);
        }
    }
}
