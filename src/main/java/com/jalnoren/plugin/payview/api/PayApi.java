package com.jalnoren.plugin.payview.api;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.parentcenter.api.RetrofitClient;
import com.jalnoren.plugin.payview.bean.AdTitleBean;
import com.jalnoren.plugin.payview.bean.ApkDlUrlBean;
import com.jalnoren.plugin.payview.bean.PayApkUpdateInfoBean;
import com.jalnoren.plugin.payview.bean.PayPlansBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 会员接口：套餐、续费文案、付费后的应用升级信息与下载地址
 */
public interface PayApi {

    static PayApi get() {
        return Holder.API;
    }

    @GET
    Call<BaseNetBean<List<PayPlansBean>>> getPayPlans(@Url String url, @Query("pay_mode") String payMode);

    @GET
    Call<AdTitleBean> getAdTitle(@Url String url);

    @GET
    Call<BaseNetBean<List<PayApkUpdateInfoBean>>> getPayUpdateInfo(@Url String url);

    @FormUrlEncoded
    @POST
    Call<BaseNetBean<List<ApkDlUrlBean>>> getApkDlUrl(@Url String url, @Field("os") String os,
                                                       @Field("app_key") String appKey, @Field("type") String type);

    class Holder {
        static final PayApi API = RetrofitClient.getRetrofit().create(PayApi.class);
    }
}
