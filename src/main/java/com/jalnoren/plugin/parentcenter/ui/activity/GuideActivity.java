package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.util.SpUtils;

/**
 * 家长中心首次使用的引导页：看过后进入家长中心，其结果交回打开引导的页面
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_guide, null);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putString("guide_show_v2", "1");
                Intent intent = new Intent(GuideActivity.this, ParentCenterActivity.class);
                intent.putExtras(getIntent());
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
    }
}
