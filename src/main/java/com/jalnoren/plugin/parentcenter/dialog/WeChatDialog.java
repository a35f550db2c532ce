package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 关注微信公众号的提示
 */
public class WeChatDialog extends AlertDialog {
    public WeChatDialog(Activity activity) {
        super(activity);
        setTitle("关注微信公众号");
        setMessage(activity.getString(com.jalnoren.plugin.parentcenter.R.string.wechat_account));
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
