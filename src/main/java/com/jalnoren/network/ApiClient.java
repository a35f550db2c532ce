/*
 * Lazily creates two ApiService proxies, one from each Retrofit instance that RetrofitClient
 * provides, and caches them in static fields. Each proxy is created once and then shared.
 */
package com.jalnoren.network;

import com.jalnoren.util.download.RetrofitClient;

/**
 * API 客户端单例类
 *
 * 提供两套 Retrofit 创建的服务实例
 *
 * 全局使用方式：
 * ApiService service = ApiClient.getDefaultService();
 * 或 ApiService service = ApiClient.getSecondaryService();
 */
public class ApiClient {

    /**
     * volatile is needed for the double-checked locking below, so that another thread cannot see a
     * reference that is not yet fully published.
     */
    private static volatile ApiService defaultService;
    private static volatile ApiService secondaryService;

    /**
     * 获取默认服务
     */
    public static ApiService getDefaultService() {
        // The outer check skips locking once the service exists, and the inner check under the
        // lock stops two racing threads from both creating it. Both getters lock on
        // ApiClient.class.
        if (defaultService == null) {
            synchronized (ApiClient.class) {
                if (defaultService == null) {
                    defaultService = RetrofitClient.getDefaultRetrofit()
                            .create(ApiService.class);
                }
            }
        }
        return defaultService;
    }

    /**
     * 获取备用服务
     */
    public static ApiService getSecondaryService() {
        if (secondaryService == null) {
            synchronized (ApiClient.class) {
                if (secondaryService == null) {
                    secondaryService = RetrofitClient.getSecondaryRetrofit()
                            .create(ApiService.class);
                }
            }
        }
        return secondaryService;
    }
}
