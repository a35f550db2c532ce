package com.jalnoren.plugin.payview.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugin.payview.R;

/**
 * 支付前的确认框：确认后才交给 listener
 */
public class PayDialogHelper {

    public static void showPayConfirm(final View.OnClickListener listener) {
        new AlertDialog.Builder(App.get().getCurrentActivity())
                .setMessage(R.string.pay_confirm)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(null);
                    }
                })
                .show();
    }
}
