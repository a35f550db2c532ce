package com.jalnoren.plugin.parentcenter.api;

import b.ad;
import b.c;
import b.v;
import b.y;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.util.HeaderUtil;
import com.jalnoren.plugin.parentcenter.util.UrlUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;
    private static y client;


    private RetrofitClient() {
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    String baseUrl = UrlUtil.INSTANCE.getBaseUrl2();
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
        if (client != null) {
            return;
        }

        File cacheFile = new File(App.getInstance().getCacheDir(), "HttpCache");
        c cache = new c(cacheFile, 100 * 1024 * 1024);

        client = new y
                .a_2()
                .do__20(new v() {
                    // Adds the client info and user agent headers to every request
                    @Override
                    public ad do__2(v.a_2 chain) throws IOException {
                        String clientInfo = "";
                        try {
                            clientInfo = HeaderUtil.getClientHeaderInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return chain.do__2(chain
                                .do__3()
                                .try_()
                                .if_("ClientHeaderInfo", clientInfo)
                                .if_("User-Agent", App.getInstance().getPackageName() + "_" + App.getInstance().channel + "_AND")
                                .int__2());
                    }
                })
                .do__7(cache)
                .for__2(true)
                .do__2(5L, TimeUnit.SECONDS)
                .for__3();
    }

}
