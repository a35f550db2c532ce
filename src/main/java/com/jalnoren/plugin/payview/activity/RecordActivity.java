package com.jalnoren.plugin.payview.activity;

import com.jalnoren.plugin.account.activity.HtmlActivity;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.util.ApiUrls;

/**
 * 购买记录(已登录的用户)
 */
public class RecordActivity extends HtmlActivity {

    @Override
    public void initData() {
        getIntent().putExtra("url", ApiUrls.getRecordUrl() + "?phone=" + AccountHelper.INSTANCE.getUserInfo().getPhone());
        getIntent().putExtra("title", "购买记录");
        super.initData();
    }
}
