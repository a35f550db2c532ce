package com.jalnoren.plugin.box.api;

import com.jalnoren.plugin.box.bean.IconLibBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 巴士车盒子接口
 */
public interface BoxApiService {
    /**
     * icon 库：icon 压缩包与各应用的 icon
     */
    @FormUrlEncoded
    @POST
    Call<IconLibBean> getIconLib(@Url String url, @Field("time") String time);
}
