package com.jalnoren.plugin.account.api;

import com.jalnoren.plugin.parentcenter.api.ApiService;
import com.jalnoren.plugin.parentcenter.api.RetrofitClient;

/**
 * 账号接口：家长中心服务器的用户接口
 */
public class AccountManage {
    private static ApiService service;

    public static synchronized ApiService get() {
        if (service == null) {
            service = RetrofitClient.getRetrofit().create(ApiService.class);
        }
        return service;
    }
}
