/*
 * Gives lazily created, process-wide Retrofit clients for one form-encoded POST endpoint, one
 * built from ApiManager.getStringInstance() and one from ApiManager.get(). Each getter uses
 * double-checked locking on the class, so concurrent first calls create only one instance per
 * field.
 */
package com.jalnoren.plugin.googlead.dl;

import com.jalnoren.utils.downloadutils.ApiManager;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class BBGADService {

    private static BBGADPost STRINGINSTANCE;

    public static BBGADPost getStringInstance() {
        if (null == STRINGINSTANCE) {
            synchronized (BBGADService.class) {
                if (null == STRINGINSTANCE) {
                    STRINGINSTANCE = ApiManager.getStringInstance().create(BBGADPost.class);
                }
            }
        }
        return STRINGINSTANCE;
    }

    public static BBGADPost INSTANCE;

    public static BBGADPost get() {
        if (null == INSTANCE) {
            synchronized (BBGADService.class) {
                if (null == INSTANCE) {
                    INSTANCE = ApiManager.get().create(BBGADPost.class);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Posts the data, token and aeskey form fields to the full URL given at call time, so no path
     * is fixed here; the caller runs or enqueues the returned Call.
     */
    public interface BBGADPost {
        @FormUrlEncoded
        @POST
        Call<String> postADList(@Url String un, @Field("data") String enc, @Field("token") String token, @Field("aeskey") String aeskey);
    }

}
