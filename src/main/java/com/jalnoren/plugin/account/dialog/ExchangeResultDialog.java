package com.jalnoren.plugin.account.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 兑换成功的说明
 */
public class ExchangeResultDialog extends AlertDialog {
    public ExchangeResultDialog(Context context, String info) {
        super(context);
        setTitle("兑换成功");
        setMessage(info);
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
