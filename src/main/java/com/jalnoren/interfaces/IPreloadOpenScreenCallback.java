package com.jalnoren.interfaces;

/**
 * 开屏预加载回调
 */
public interface IPreloadOpenScreenCallback {
    void onRequest(String name);

    void onError(String name, String error);
}
