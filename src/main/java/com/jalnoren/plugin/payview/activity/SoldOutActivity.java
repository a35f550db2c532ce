package com.jalnoren.plugin.payview.activity;

import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.util.SpUtils;

/**
 * 会员已停售的说明，只提示一次(TAG_SOLD_OUT)
 */
public class SoldOutActivity extends BaseActivity {

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_pay_notice, null);
    }

    @Override
    public void initView() {
        SpUtils.putBoolean("TAG_SOLD_OUT", true);
        ((TextView) findView(R.id.tv_content)).setText(R.string.pay_sold_out);
        findView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
