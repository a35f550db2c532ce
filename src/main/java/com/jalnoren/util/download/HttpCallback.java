package com.jalnoren.util.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调：成功且有返回数据时走onSuccess，其余走onFailure，信息为"状态码_说明"(网络异常为-1)
 */
public abstract class HttpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            try {
                onSuccess(call, response);
            } catch (Exception e) {
                onFailure("-1_" + e);
            }
        } else {
            onFailure(response.code() + "_" + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure("-1_" + t);
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response);

    protected abstract void onFailure(String message);
}
