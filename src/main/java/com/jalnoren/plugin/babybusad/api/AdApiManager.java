package com.jalnoren.plugin.babybusad.api;

import com.jalnoren.util.download.RetrofitClient;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 推广广告接口：加密的请求参数、token与会话密钥，返回加密的字符串
 */
public class AdApiManager {
    private static AdService service;

    public static synchronized AdService getService() {
        if (service == null) {
            service = RetrofitClient.getDefaultRetrofit().create(AdService.class);
        }
        return service;
    }

    public interface AdService {
        @FormUrlEncoded
        @POST
        Call<String> getPromote(@Url String url, @Field("data") String data, @Field("token") String token, @Field("aeskey") String aeskey);
    }
}
