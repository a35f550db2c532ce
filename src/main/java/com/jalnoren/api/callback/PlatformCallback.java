/*
 * Callback contract for platform start-up, login and logout results, exit and cancel events, with
 * results passed as strings.
 */
package com.jalnoren.api.callback;

public interface PlatformCallback {
    void onInit();

    void onLoginResult(String result);

    void onLogoutResult(String result);

    void onExit();

    void onCancel();

}
