/*
 * Lazily builds one shared Retrofit instance behind a double-checked lock on the class. The base
 * URL comes from ApiUrls.getPayBaseUrl() and the OkHttpClient from initClient(). The first call
 * needs App.get() to be usable, because the cache directory, package name and channel are read
 * from it.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.util.HeaderUtil;
import com.jalnoren.util.ApiUrls;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;
    private static OkHttpClient client;


    /**
     * Private so that only the static accessors are used.
     */
    private RetrofitClient() {
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    // Read only once; later changes to the pay base URL do not reach the already
                    // built instance.
                    String baseUrl = ApiUrls.getPayBaseUrl();
                    // Must run before the builder below, otherwise .client(client) would receive
                    // null.
                    initClient();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .build();
                }
            }
        }
        return retrofit;
    }

    private static void initClient() {
        // Keeps one client, so every later call reuses the same cache and connection pool.
        if (client != null) {
            return;
        }

        File cacheFile = new File(App.get().getCacheDir(), "HttpCache");
        // The cache lives in the "HttpCache" subfolder and is capped at 100 * 1024 * 1024 =
        // 104,857,600 bytes (100 MiB).
        Cache cache = new Cache(cacheFile, 100 * 1024 * 1024);

        client = new OkHttpClient
                .Builder()
                .addInterceptor(new Interceptor() {
                    // Adds the client info and user agent headers to every request
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // If HeaderUtil throws, the request still goes out, with an empty
                        // ClientHeaderInfo value.
                        String clientInfo = "";
                        try {
                            clientInfo = HeaderUtil.getClientHeaderInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // header() replaces any existing value of that name. The User-Agent takes
                        // the form package name, underscore, channel, then "_AND".
                        return chain.proceed(chain
                                .request()
                                .newBuilder()
                                .header("ClientHeaderInfo", clientInfo)
                                .header("User-Agent", App.get().getPackageName() + "_" + App.get().channel + "_AND")
                                .build());
                    }
                })
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(5L, TimeUnit.SECONDS)
                .build();
    }

}
