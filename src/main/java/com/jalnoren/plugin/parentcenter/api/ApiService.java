package com.jalnoren.plugin.parentcenter.api;

import b.ac;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.bean.ActivityBannerBean;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdActivity;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.ApkDlUrlBean;
import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.BaseResponseBean;
import com.jalnoren.plugin.parentcenter.bean.ContactBean;
import com.jalnoren.plugin.parentcenter.bean.CourseCenterBannerBean;
import com.jalnoren.plugin.parentcenter.bean.DisciplineBean;
import com.jalnoren.plugin.parentcenter.bean.LearningReportBean;
import com.jalnoren.plugin.parentcenter.bean.MiniProgramBannerBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.QuestionBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.VersionBean;
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;
import com.jalnoren.plugin.parentcenter.bean.WxToken;

import java.util.List;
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

    @FormUrlEncoded
    @POST("User/exist_phone")
    Call<BaseRespBean> checkPhoneExist(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("Activity/get_ad_count")
    Call<BaseRespBean> getAdCount(@Field("string") String s);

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

    @FormUrlEncoded
    @POST("User/login/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> loginByPassword(@Field("phone") String phone,
            @Field("ident") String ident, @Field("platform") String platform,
            @Field("device_name") String device_name, @Field("password") String password);

    @FormUrlEncoded
    @POST("User/login/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> loginByCode(@Field("phone") String phone,
            @Field("ident") String ident, @Field("platform") String platform,
            @Field("device_name") String device_name, @Field("code") String code);

    @FormUrlEncoded
    @POST("User/updatePassword/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> updatePassword(@Field("phone") String phone,
            @Field("password") String password, @Field("new_password") String new_password);

    @FormUrlEncoded
    @POST("User/sendCode/flag/1")
    Observable<BaseRespBean> sendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("User/logout/flag/1")
    Observable<BaseRespBean> logout(@Field("phone") String phone, @Field("ident") String ident);

    @FormUrlEncoded
    @POST("User/getOnlineDevice/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> getOnlineDevices(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("User/offDevice/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> offDevice(@Field("phone") String phone,
            @Field("ident") String ident, @Field("platform") String platform,
            @Field("device_name") String device_name, @Field("off_ident") String off_ident,
            @Field("code") String code);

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
     * get update apk url
     */
    @FormUrlEncoded
    @POST
    Call<BaseNetBean<ApkDlUrlBean>> getApkDownloadUrl(@Url String url, @Field("lang") String lang,
            @Field("app_key") String appKey, @Field("platform") String platform);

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

    @FormUrlEncoded
    @POST("User/userinfo")
    Call<BaseRespBean<UserInfoBean>> getUserInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("User/update_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> updateBabyInfo(@Field("data") String data,
            @Field("info") String info);

    @FormUrlEncoded
    @POST("User/add_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> addBabyInfo(@Field("data") String data,
            @Field("info") String info);

    @FormUrlEncoded
    @POST("User/islogin")
    Call<BaseRespBean> isLogin(@Field("data") String data);

    @FormUrlEncoded
    @POST("User/my_thumpup")
    Call<BaseRespBean> getMyThumbUp(@Field("data") String data);

    @FormUrlEncoded
    @POST("User/login_auth")
    Call<BaseRespBean<TokenKey>> loginAuth(@Field("data") String data, @Field("dsn") String dsn);

    @POST
    Call<BaseRespBean<SignBean>> sign(@Url String token);

    @FormUrlEncoded
    @POST("User/get_apps_info")
    Call<BaseRespBean<AppInfoBean>> getAppsInfo(@Field("app_key") String app_key);

    @FormUrlEncoded
    @POST("User/thumpup_guest")
    Call<BaseRespBean> thumbUpGuest(@Field("dsn") String data, @Field("type") String type,
            @Field("id") String user_id);

    @FormUrlEncoded
    @POST("Rest/set_info")
    Call<BaseRespBean<RestBean>> setRestInfo(@Field("data") String data, @Field("night_state") String night_state,
            @Field("day_time") String day_time, @Field("night_time") String night_time, @Field("use_length") String use_length);

    @FormUrlEncoded
    @POST("Rest/get_info")
    Call<BaseRespBean<RestBean>> getRestInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("User/post_detail_replylist")
    Call<PostRespBean<List<ReplyBean>>> getPostReplyList(@Field("postid") String postid,
            @Field("pno") String pno, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("User/post_detail")
    Call<BaseRespBean<PostContentBean>> getPostDetail(@Field("postid") String postid,
            @FieldMap Map<String, String> map);



    @FormUrlEncoded
    @POST("Activity/get_ad")
    Call<BaseRespBean<List<AdBean>>> getAd(@Field("pos_name") String posName, @Field("app_key") String mApp_key);


    @GET("ParentsCenter/getActivityBanner")
    Observable<BaseRespBean<List<ActivityBannerBean>>> getActivityBanners();

    @GET("Course/courseBanner")
    Observable<BaseRespBean<List<CourseCenterBannerBean>>> getCourseBanner();

    @FormUrlEncoded
    @POST("Course/subCounrseInfo")
    Observable<BaseRespBean> getSubCourseInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("Course/courseInfo")
    Observable<BaseRespBean<List<LearningReportBean>>> getCourseInfo(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("Course/appCourseInfo")
    Observable<BaseRespBean<List<AppCourseInfoBean>>> getAppCourseInfo(@Field("app_key") String app_key);

    @GET("ParentsCenter/weixinGuide")
    Observable<BaseRespBean<List<MiniProgramBannerBean>>> getWeixinGuide();

    @FormUrlEncoded
    @POST
    Observable<BaseRespBean<List<VersionBean>>> getVersion(@Url String token, @Field("platform") String platform,
                                                           @Field("app_key") String app_key, @Field("lang") String lang);
    @FormUrlEncoded
    @POST("https://api.weixin.qq.com/cgi-bin/token")
    Observable<WxToken> getWxToken(@Field("grant_type") String grantType,
                                   @Field("appid") String appid,
                                   @Field("secret") String secret);

    @FormUrlEncoded
    @POST("https://api.weixin.qq.com/cgi-bin/message/template/subscribe")
    Observable<WxToken> subscribeWxTemplate(@Field("access_token") String accessToken,
                                            @Field("touser") String touser,
                                            @Field("template_id") String templateId,
                                            @Field("scene") String scene,
                                            @Field("title") String title,
                                            @Field("data") String data);

    @POST
    Observable<WxToken> postWxRequest(@Url String token, @Body ac file);

    @GET
    Observable<BaseResponseBean<List<ActivityBoonBean>>> fetchActivityBoon(@Url String url);

    @GET("Activity/getInfo/flag/1")
    Observable<BaseRespBean<List<AdActivity>>> getActivityInfo();

    /**
     * get video zip address
     */
    @GET("Feedback/get_zip_address")
    Observable<BaseRespBean<List<VideoZipBean>>> getZipAddress();

    @GET("ParentsCenter/getQuestion")
    Observable<BaseRespBean<List<QuestionBean>>> getQuestions();

    @GET("ParentsCenter/getContact")
    Observable<BaseRespBean<List<ContactBean>>> getContacts();

    @FormUrlEncoded
    @POST("ParentsCenter/reportWeekData")
    Observable<BaseRespBean> reportWeekData(@Field("phone") String phone, @Field("ident") String ident, @Field("data") String mReplaceReprotDate);

    @GET("Course/courseList")
    Observable<BaseRespBean<List<DisciplineBean>>> getCourseList();

    @FormUrlEncoded
    @POST("User/resetPassword/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> resetPassword(@Field("phone") String phone, @Field("code") String code,
                                                                @Field("new_password") String password);

    @FormUrlEncoded
    @POST("User/updateUser/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> updateUser(@Field("userinfo") String userinfo);


}
