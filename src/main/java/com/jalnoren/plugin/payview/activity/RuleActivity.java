package com.jalnoren.plugin.payview.activity;

import com.jalnoren.plugin.account.activity.HtmlActivity;
import com.jalnoren.util.ApiUrls;

/**
 * 会员权益说明
 */
public class RuleActivity extends HtmlActivity {

    @Override
    public void initData() {
        getIntent().putExtra("url", ApiUrls.getRuleUrl());
        getIntent().putExtra("title", "会员权益");
        super.initData();
    }
}
