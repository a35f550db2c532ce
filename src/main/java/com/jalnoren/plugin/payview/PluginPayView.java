package com.jalnoren.plugin.payview;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.PayView;
import com.jalnoren.plugin.payview.activity.MemberCenterActivity;

/**
 * 会员中心服务：打开会员中心；toPay 把选中的套餐交给支付网关，结果回到请求码 8888
 */
public class PluginPayView extends LifecycleListener implements PayView {

    @Override
    public void showPayActivity(String source) {
        Activity activity = App.get().getCurrentActivity();
        Intent intent = new Intent(activity, MemberCenterActivity.class);
        intent.putExtra("FROM", source);
        activity.startActivity(intent);
    }

    @Override
    public void showRemoveBanner() {
        showPayActivity("移除广告");
    }

    public static void toPay(Activity activity, String id, String price, String from) {
        Intent intent = new Intent(activity, PayGatewayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 8888);
    }
}
