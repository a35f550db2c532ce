package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.R;

/**
 * 家长中心
 */
public class ParentCenterActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_parent_center, null);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
