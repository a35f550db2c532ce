/*
 * Stand-in for the Baidu mobads SDK: native ads, never available; each request reports a failure.
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.List;

public class BaiduNative {
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
    }

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> nativeResponses);

        void onNativeFail(NativeErrorCode nativeErrorCode);
    }
}
