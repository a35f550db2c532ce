package com.jalnoren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.util.download.RetrofitClient;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Waits for what the app's background work (network, downloads) brings about, running the main looper meanwhile.
 */
public class Wait {
    /** until the requests an earlier test made to the backend (through the default Retrofit) have ended */
    public static void forRequests() throws Exception {
        Dispatcher dispatcher = ((OkHttpClient) RetrofitClient.getDefaultRetrofit().callFactory()).dispatcher();
        until(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
