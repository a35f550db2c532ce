/*
 * Declares Retrofit GET calls for the channel list and the activity card; each takes the full
 * request URL through @Url, so callers build the URLs themselves, and both results arrive wrapped
 * in BaseRespBean.
 */
package com.jalnoren.plugin.webview.api;

import com.jalnoren.plugin.webview.bean.ActivityCardBean;
import com.jalnoren.plugin.webview.bean.BaseRespBean;
import com.jalnoren.plugin.webview.bean.ChannelBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WebService {
    // app动态渠道列表
    @GET
    Call<BaseRespBean<ChannelBean>> getChannel(@Url String url);

    /**
     * 获取活动卡片信息
     */
    @GET
    Call<BaseRespBean<ActivityCardBean>> getActivityCard(@Url String url);
}
