package com.jalnoren.plugin.webview.api;

import com.jalnoren.util.download.DownloadRetrofit;

public class ServiceHolder {
    private static WebService service = null;

    public static WebService getService() {
        if (service == null) {
            synchronized (ServiceHolder.class) {
                if (service == null) {
                    service = DownloadRetrofit.getRetrofit().create(WebService.class);
                }
            }
        }
        return service;
    }
}
