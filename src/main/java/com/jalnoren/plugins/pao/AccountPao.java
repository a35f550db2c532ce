package com.jalnoren.plugins.pao;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.bridge.PayHelper;
import com.jalnoren.plugin.account.activity.MembersExchangeCodeActivity;
import com.jalnoren.plugin.account.common.AccountHelper;

/**
 * 应用内调用账号：付费状态、登录状态、兑换码页面
 */
public class AccountPao {
    public static boolean isPaid() {
        return PayHelper.isPaid();
    }

    public static boolean isLogin() {
        return AccountHelper.INSTANCE.isLogin();
    }

    public static void toMembersExchangeCodeActivity() {
        App.get().getCurrentActivity().startActivity(new Intent(App.get(), MembersExchangeCodeActivity.class));
    }
}
