/*
 * One-method callback that hands a phone string to its listener.
 */
package com.calvira.sdk.callback;

public interface AccountCenterCallBack {
    void accountcenter(String phone);
}
