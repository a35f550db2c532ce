package com.jalnoren.network;

import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.RequestSDKKeyBean;
import com.jalnoren.bean.RequestShareKeyBean;
import com.jalnoren.bean.RequestSwitchBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bean.TokenBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 通用 API 服务模块
 * 管理全局可复用的网络请求方法
 *
 * 通过 ApiClient.getDefaultService() 或 ApiClient.getSecondaryService() 获取服务实例
 */
public interface ApiService {


    /**
     * 获取公钥信息
     *
     * @param url 完整请求地址
     * @return 公钥响应数据
     */
    @POST
    Call<PubKeyBean> requestPubKey(@Url String url);

    /**
     * 获取 Token
     *
     * @param url    完整请求地址
     * @param dgsn   设备标识
     * @param aesKey AES 加密密钥
     * @param pubKey 公钥
     * @return Token 响应数据
     */
    @FormUrlEncoded
    @POST
    Call<TokenBean> requestToken(@Url String url,
                                 @Field("dsn") String dgsn,
                                 @Field("aeskey") String aesKey,
                                 @Field("pubkey") String pubKey);

    /**
     * 获取开关状态数据
     *
     * @param url   完整请求地址
     * @param os    平台
     * @param appKey 应用密钥
     * @param lang   语言
     * @param versionCode 版本号
     * @return 开关状态数据
     */
    @FormUrlEncoded
    @POST
    Call<RequestSwitchBean> requestSwitch(@Url String url,
                                          @Field("platform") String os,
                                          @Field("app_key") String appKey,
                                          @Field("lang") String lang,
                                          @Field("version") String versionCode);

    /**
     * 获取开放类型数据
     *
     * @param url     完整请求地址
     * @param os       平台
     * @param channel  渠道
     * @param appKey   应用密钥
     * @param lang     语言
     * @param manufacturer 厂商
     * @param appVer    app版本号
     * @return 开放类型数据
     */
    @FormUrlEncoded
    @POST
    Call<OpenTypeBean> requestOpenType(@Url String url,
                                       @Field("platform") String os,
                                       @Field("channel") String channel,
                                       @Field("app_key") String appKey,
                                       @Field("lang") String lang,
                                       @Field("manufacturer") String manufacturer,
                                       @Field("versioncode") String appVer);

    /**
     * 通用接口请求
     *
     * @param url 完整请求地址
     * @return 原始响应字符串
     */
    @GET
    Call<String> fetchRaw(@Url String url);

    /**
     * 获取资源地址
     */
    @POST
    Call<ResourceUrlBean> requestResourceUrl(@Url String url);

    /**
     * 分享key
     */
    @FormUrlEncoded
    @POST
    Call<RequestShareKeyBean> requestShareKey(@Url String url,
                                              @Field("platform") String os,
                                              @Field("app_key") String appKey,
                                              @Field("channel") String channel);

    /**
     * 请求广告SDK key
     */
    @FormUrlEncoded
    @POST
    Call<RequestSDKKeyBean> requestSdkKey(@Url String url,
                                          @Field("platform") String os,
                                          @Field("app_key") String appKey,
                                          @Field("version") String version,
                                          @Field("channel") String channel,
                                          @Field("lang") String lang,
                                          @Field("manufacturer") String manufacturer);

    /**
     * 请求第三方AD
     *
     * @return 第三方AD数据
     */
    @GET
    Call<ThirdPartyADBean> requestThirdPartyAd(@Url String url);

}
