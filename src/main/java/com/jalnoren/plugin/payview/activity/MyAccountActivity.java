package com.jalnoren.plugin.payview.activity;

import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.plugin.payview.R;

/**
 * 我的账号：手机号与退出登录
 */
public class MyAccountActivity extends BaseActivity {

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_my_account, null);
    }

    @Override
    public void initView() {
        ((TextView) findView(R.id.tv_phone)).setText(AccountHelper.INSTANCE.getUserInfo().getPhone());
        findView(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountHelper.INSTANCE.loginOut();
                finish();
            }
        });
    }
}
