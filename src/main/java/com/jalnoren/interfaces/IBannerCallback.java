package com.jalnoren.interfaces;

/**
 * banner 广告回调，参数为广告源名称
 */
public interface IBannerCallback {
    void onRequest(String name);

    void onExposure(String name);

    void onError(String name, String error);

    void onClick(String name);

    void onLeaveApp(String name);

    void onDismiss(String name);
}
