/*
 * Payment outcome callback with four states, including checking, none carrying data.
 */
package com.calvira.sdk.callback;

public interface PayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();
}
