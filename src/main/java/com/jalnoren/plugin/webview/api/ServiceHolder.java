/*
 * Lazily builds one WebService from the default Retrofit client, using double-checked locking with
 * a volatile field so that all threads see the same finished instance.
 */
package com.jalnoren.plugin.webview.api;

import com.jalnoren.util.download.RetrofitClient;

public class ServiceHolder {
    private static volatile WebService service = null;

    public static WebService getService() {
        if (service == null) {
            synchronized (ServiceHolder.class) {
                if (service == null) {
                    // Runs at most once, because the second null check happens while holding the
                    // class lock.
                    service = RetrofitClient.getDefaultRetrofit().create(WebService.class);
                }
            }
        }
        return service;
    }
}
