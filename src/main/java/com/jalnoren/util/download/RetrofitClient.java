package com.jalnoren.util.download;

import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.ThreadUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 实例：默认使用接口域名，备用使用资源域名；回调在主线程
 */
public class RetrofitClient {
    private static Retrofit defaultRetrofit;
    private static Retrofit secondaryRetrofit;

    public static synchronized Retrofit getDefaultRetrofit() {
        if (defaultRetrofit == null) {
            defaultRetrofit = create(ApiUrls.getBaseUrl());
        }
        return defaultRetrofit;
    }

    public static synchronized Retrofit getSecondaryRetrofit() {
        if (secondaryRetrofit == null) {
            secondaryRetrofit = create(ApiUrls.getPicUrl());
        }
        return secondaryRetrofit;
    }

    private static Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(ThreadUtils::runOnUiThread)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
