package com.jalnoren.plugin.payview.activity;

import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugins.pao.ParentCenterPao;

/**
 * 登录已过期：点确定重新登录
 */
public class LoginOutActivity extends BaseActivity {

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_pay_notice, null);
    }

    @Override
    public void initView() {
        ((TextView) findView(R.id.tv_content)).setText(R.string.pay_login_expired);
        findView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ParentCenterPao.toLogin("登录过期");
            }
        });
    }
}
