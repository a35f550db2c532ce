package com.jalnoren.interfaces;

/**
 * 插屏回调
 */
public interface IInterstitialCallback {
    void sendUmAdKey(String name, String key);

    void loadFailure(String name, String error);
}
