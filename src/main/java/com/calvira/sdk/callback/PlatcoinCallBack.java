/*
 * Callback whose success passes the amount as a string.
 */
package com.calvira.sdk.callback;

public interface PlatcoinCallBack {
    void onPlatcoinSuccess(String amount);

    void onPlatcoinFailed();

    void onPlatcoinCancel();
}
