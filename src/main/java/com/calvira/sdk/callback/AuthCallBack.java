/*
 * Callback with two outcomes, onAuthSuccess or onAuthFailed, neither carrying data.
 */
package com.calvira.sdk.callback;

public interface AuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
