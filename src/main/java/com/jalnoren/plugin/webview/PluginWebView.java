package com.jalnoren.plugin.webview;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.CardActivityView;
import com.jalnoren.plugin.webview.activity.WebViewActivity;
import com.jalnoren.plugin.webview.api.ServiceHolder;
import com.jalnoren.plugin.webview.bean.ActivityCardBean;
import com.jalnoren.plugin.webview.bean.BaseRespBean;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网页：活动卡片(服务器下发，WebViewActivity 显示)、网页导航与盒子渠道数据(ChannelManager)
 */
public class PluginWebView extends LifecycleListener implements CardActivityView {
    private ActivityCardBean card;

    @Override
    public void onCreate() {
        ChannelManager.getInstance().requestChannels();
        ServiceHolder.getService().getActivityCard(ApiUrls.getActivityUrl()).enqueue(new Callback<BaseRespBean<ActivityCardBean>>() {
            @Override
            public void onResponse(Call<BaseRespBean<ActivityCardBean>> call, Response<BaseRespBean<ActivityCardBean>> response) {
                if (response.body() != null) {
                    card = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<BaseRespBean<ActivityCardBean>> call, Throwable t) {
                Logger.info("activity card onFailure");
            }
        });
    }

    @Override
    public String isShowCardActivity() {
        return card == null ? "0" : "1";
    }

    @Override
    public void showCardActivity() {
        if (card != null) {
            open(card);
        }
    }

    @Override
    public String getBoxChannelData() {
        return ChannelManager.getInstance().buildBoxDataJson();
    }

    @Override
    public String getActivityCardCode() {
        return card == null ? "" : card.getCode();
    }

    @Override
    public void openWebNavigator(String url) {
        open(new ActivityCardBean("", url, ""));
    }

    /**
     * 按活动id打开活动卡片
     */
    @Override
    public void openWebNavigator(int id) {
        if (card != null && String.valueOf(id).equals(card.getId())) {
            open(card);
        }
    }

    private void open(ActivityCardBean page) {
        ActivityCardStore.INSTANCE.setCurrentCard(page);
        Activity activity = App.get().mainActivity;
        activity.startActivity(new Intent(activity, WebViewActivity.class));
    }
}
