package com.jalnoren.plugin.notification.api;

import com.jalnoren.plugin.notification.bean.NotifyBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 通知接口
 */
public interface NotifyApiService {
    /**
     * 欢迎页通知
     */
    @FormUrlEncoded
    @POST
    Call<NotifyBean> getWelcomePush(@Url String url,
                                    @Field("platform") String platform,
                                    @Field("channel") String channel,
                                    @Field("device_id") String deviceId,
                                    @Field("time") String time);
}
