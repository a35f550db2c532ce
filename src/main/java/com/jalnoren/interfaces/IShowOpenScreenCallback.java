package com.jalnoren.interfaces;

/**
 * 开屏展示回调
 */
public interface IShowOpenScreenCallback {
    void onRequest(String name);

    void onCreate(String name);

    void onDismissed(String name);

    void onError(String name, String error);

    void onClick(String name);
}
