/*
 * Payment callback with just two outcomes, success or failure, and no cancel.
 */
package com.calvira.sdk.callback;

public interface PayH5CallBack {
    void onPaySuccess();

    void onPayFailed();
}
