package com.jalnoren.plugin.payview.activity;

import com.jalnoren.plugin.account.activity.HtmlActivity;
import com.jalnoren.util.ApiUrls;

/**
 * 常见问题
 */
public class QuestionActivity extends HtmlActivity {

    @Override
    public void initData() {
        getIntent().putExtra("url", ApiUrls.getQuestionUrl());
        getIntent().putExtra("title", getIntent().getStringExtra("TITLE"));
        super.initData();
    }
}
