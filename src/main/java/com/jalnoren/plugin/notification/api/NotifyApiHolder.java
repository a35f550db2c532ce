/*
 * Creates one NotifyApiService from the default Retrofit instance the first time it is asked for,
 * then returns that same object to every caller.
 */
package com.jalnoren.plugin.notification.api;

import com.jalnoren.util.download.RetrofitClient;

/**
 * Note 通知接口提供类
 */
public class NotifyApiHolder {
    private static NotifyApiService apiService;

    public static NotifyApiService getApiService() {
        if (apiService == null) {
            synchronized (NotifyApiHolder.class) {
                if (apiService == null) {
                    apiService = RetrofitClient.getDefaultRetrofit().create(NotifyApiService.class);
                }
            }
        }
        return apiService;
    }

}
