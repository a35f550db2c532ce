/*
 * Turns Retrofit's Callback into two hooks. A 2xx response passes its body, cast to T, to
 * onSuccess. A non-2xx response passes its error body text to onFail, and a transport failure
 * passes t.toString() to onFail. Exceptions thrown inside onFail during onFailure are logged.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                onSuccess((T) response.body());
            } else {
                onFail(response.errorBody().string());
            }
        } catch (Exception e) {
        }
    }

    protected abstract void onFail(String errorMsg);

    protected abstract void onSuccess(T response);

    @Override
    public void onFailure(Call call, Throwable t) {
        try {
            onFail(t.toString());
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
