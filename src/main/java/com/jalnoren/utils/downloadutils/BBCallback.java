package com.jalnoren.utils.downloadutils;

import com.jalnoren.util.Logger;
import com.jalnoren.util.ThreadUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调(在主线程)：有返回体时 onSuccess，出错或失败时 onFail
 */
public abstract class BBCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    public abstract void onFail(String msg) throws Exception;

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        ThreadUtils.runNowOrPost(new Runnable() {
            @Override
            public void run() {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        onSuccess(call, response);
                    } else {
                        onFail(response.message());
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    @Override
    public void onFailure(Call<T> call, final Throwable t) {
        ThreadUtils.runNowOrPost(new Runnable() {
            @Override
            public void run() {
                try {
                    onFail(t.getMessage());
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }
}
