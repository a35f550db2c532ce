package com.jalnoren.plugin.payview.activity;

import com.jalnoren.plugin.account.activity.HtmlActivity;
import com.jalnoren.util.ApiUrls;

/**
 * 会员服务协议
 */
public class ProtocolActivity extends HtmlActivity {

    @Override
    public void initData() {
        getIntent().putExtra("url", ApiUrls.getProtocolUrl());
        getIntent().putExtra("title", "会员服务协议");
        super.initData();
    }
}
