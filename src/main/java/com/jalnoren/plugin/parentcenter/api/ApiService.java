/*
 * Retrofit builds the implementation of this interface from its annotations, and the relative
 * paths resolve against the base URL of the Retrofit instance that creates it. Almost every method
 * is a form-encoded POST whose @Field names, not the Java parameter names, become the request
 * keys. Methods returning Call need an explicit enqueue or execute, for example with
 * ResponseCallback. Methods returning Observable rely on an RxJava call adapter being registered,
 * and they only send when subscribed. The two Vip methods are not form-encoded: one posts a
 * caller-built RequestBody unchanged and the other posts with no body.
 */
package com.jalnoren.plugin.parentcenter.api;


import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.bean.BaseRespBean;

import com.jalnoren.plugin.account.bean.ExchangeLogBean;
import com.jalnoren.plugin.account.bean.ExchangeVipBean;

import java.util.List;

import okhttp3.RequestBody;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * Returns a plain Call, so nothing is sent until the caller enqueues or executes it.
     */
    @FormUrlEncoded
    @POST("User/exist_phone")
    Call<BaseRespBean> checkPhoneExist(@Field("phone") String phone);

    /**
     * The form key is literally "string", whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("Activity/get_ad_count")
    Call<BaseRespBean> getAdCount(@Field("string") String s);

    /**
     * The "/flag/1" suffix here and on other paths is a fixed part of the relative URL, not a
     * parameter.
     */
    @FormUrlEncoded
    @POST("Orders/mergePayment/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> mergePayment(@Field("phone") String phone,
            @Field("ident") String ident, @Field("dsn") String dsn);

    /**
     * 登录注册
     */
    @FormUrlEncoded
    @POST("User/register/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> register(@Field("phone") String phone,
            @Field("ident") String ident, @Field("platform") String platform,
            @Field("device_name") String device_name, @Field("password") String password,
            @Field("code") String code);

    /**
     * Shares its path with loginByCode; the two requests differ only in carrying a password field
     * or a code field.
     */
    @FormUrlEncoded
    @POST("User/login/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> loginByPassword(@Field("phone") String phone,
            @Field("ident") String ident, @Field("platform") String platform,
            @Field("device_name") String device_name, @Field("password") String password);

    /**
     * Same endpoint as loginByPassword, with the code field sent in place of password.
     */
    @FormUrlEncoded
    @POST("User/login/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> loginByCode(@Field("phone") String phone,
            @Field("ident") String ident, @Field("platform") String platform,
            @Field("device_name") String device_name, @Field("code") String code);

    /**
     * Sends the current and the new password together in one form.
     */
    @FormUrlEncoded
    @POST("User/updatePassword/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> updatePassword(@Field("phone") String phone,
            @Field("password") String password, @Field("new_password") String new_password);

    /**
     * Only the phone field is sent; the response is read as an untyped BaseRespBean.
     */
    @FormUrlEncoded
    @POST("User/sendCode/flag/1")
    Observable<BaseRespBean> sendCode(@Field("phone") String phone);

    /**
     * Sends phone and ident and expects an untyped BaseRespBean back.
     */
    @FormUrlEncoded
    @POST("User/logout/flag/1")
    Observable<BaseRespBean> logout(@Field("phone") String phone, @Field("ident") String ident);

    /**
     * Typed like the login calls, so the body is parsed as a list of LoginInfoBean.
     */
    @FormUrlEncoded
    @POST("User/getOnlineDevice/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> getOnlineDevices(@Field("phone") String phone);

    /**
     * Sends both ident and off_ident, together with platform, device_name and code, in one form.
     */
    @FormUrlEncoded
    @POST("User/offDevice/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> offDevice(@Field("phone") String phone,
            @Field("ident") String ident, @Field("platform") String platform,
            @Field("device_name") String device_name, @Field("off_ident") String off_ident,
            @Field("code") String code);

    /**
     * Takes the same phone and ident pair as logout, but parses the response as a LoginInfoBean
     * list.
     */
    @FormUrlEncoded
    @POST("User/checkUser/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> checkUser(@Field("phone") String phone,
            @Field("ident") String ident);

    /**
     * Fetch third party ad
     */
    @GET
    Call<ThirdPartyADBean> fetchThirdPartyAd(@Url String url);

    /**
     * Fetch third party ad
     */
    @GET
    Observable<ThirdPartyADBean> fetchThirdPartyAdRx(@Url String url);

    /**
     * add feed back
     */
    @FormUrlEncoded
    @POST("Feedback/add")
    Observable<BaseRespBean> addFeedback(@Field("equip_id") String equip_id, @Field("tel") String tel,
            @Field("equip_name") String equip_name, @Field("contact") String contact,
            @Field("wrong_type") String wrong_type, @Field("suggest_discrib") String suggest_discrib,
            @Field("app_name") String app_name, @Field("version") String version,
            @Field("system_version") String system_version,@Field("date") String date);

    /**
     * The whole request payload travels as one string under the "data" key, and the body is parsed
     * as UserInfoBean.
     */
    @FormUrlEncoded
    @POST("User/userinfo")
    Call<BaseRespBean<UserInfoBean>> getUserInfo(@Field("data") String data);

    /**
     * Same single "data" field shape as getUserInfo, but the response stays an untyped
     * BaseRespBean.
     */
    @FormUrlEncoded
    @POST("User/islogin")
    Call<BaseRespBean> isLogin(@Field("data") String data);

    /**
     * Same single "data" field shape as getUserInfo and isLogin.
     */
    @FormUrlEncoded
    @POST("User/my_thumpup")
    Call<BaseRespBean> getMyThumbUp(@Field("data") String data);

    /**
     * Parameter names differ from the wire keys: the data argument is sent as dsn and user_id is
     * sent as id.
     */
    @FormUrlEncoded
    @POST("User/thumpup_guest")
    Call<BaseRespBean> thumbUpGuest(@Field("dsn") String data, @Field("type") String type,
            @Field("id") String user_id);

    /**
     * Unlike getUserInfo, this returns an Observable, so the request starts on subscription.
     */
    @FormUrlEncoded
    @POST("Course/subCounrseInfo")
    Observable<BaseRespBean> getSubCourseInfo(@Field("data") String data);

    /**
     * The third argument goes out under the key "data".
     */
    @FormUrlEncoded
    @POST("ParentsCenter/reportWeekData")
    Observable<BaseRespBean> reportWeekData(@Field("phone") String phone, @Field("ident") String ident, @Field("data") String mReplaceReprotDate);

    /**
     * The Java parameter password is sent under the key new_password.
     */
    @FormUrlEncoded
    @POST("User/resetPassword/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> resetPassword(@Field("phone") String phone, @Field("code") String code,
                                                                @Field("new_password") String password);

    /**
     * The user fields go out as one string under the "userinfo" key.
     */
    @FormUrlEncoded
    @POST("User/updateUser/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> updateUser(@Field("userinfo") String userinfo);



    /** 兑换会员 */
    @POST("Vip/exchange")
    Observable<BaseRespBean<List<ExchangeVipBean>>> sendExchangeVip(@Body RequestBody body);

    /** 兑换记录 */
    @POST("Vip/exchangeLog")
    Observable<BaseRespBean<List<ExchangeLogBean>>> getExchangeLog();
}
