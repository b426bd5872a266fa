/*
 * One-method callback passing a phone string to accountSafety.
 */
package com.calvira.sdk.callback;

public interface AccountSafetyCallBack {
    void accountSafety(String phone);
}
