/*
 * Lazily builds one shared BoxApiService from the default Retrofit instance, using double-checked
 * locking on a volatile field.
 */
package com.jalnoren.plugin.box.api;

import com.jalnoren.util.download.RetrofitClient;

public class ServiceHolder {

    private static volatile BoxApiService service;

    public static BoxApiService getService() {
        if (service == null) {
            synchronized (ServiceHolder.class) {
                // Checked again under the lock so that racing threads create only one service.
                if (service == null) {
                    service = RetrofitClient.getDefaultRetrofit().create(BoxApiService.class);
                }
            }
        }
        return service;
    }
}
