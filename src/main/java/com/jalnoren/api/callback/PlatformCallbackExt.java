/*
 * Further platform callbacks for share and pay results, errors, free-form messages, and start,
 * pause and resume events.
 */
package com.jalnoren.api.callback;

public interface PlatformCallbackExt {
    void onShareResult(String result);

    void onPayResult(String result);

    void onError(String error);

    void onStart();

    void onPause();

    void onResume();

    void onMessage(String message);
}
