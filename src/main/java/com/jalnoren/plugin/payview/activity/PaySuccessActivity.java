package com.jalnoren.plugin.payview.activity;

import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.payview.R;

/**
 * 支付成功：TAG 0 开通，1 续费；点确定回到会员页
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_pay_notice, null);
    }

    @Override
    public void initView() {
        ((TextView) findView(R.id.tv_content)).setText(getIntent().getIntExtra("TAG", 0) == 1 ? "续费成功" : "开通会员成功");
        findView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
