/*
 * Stand-in for the Baidu mobads SDK: splash listener.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String errorMsg);

    void onAdClick();
}
