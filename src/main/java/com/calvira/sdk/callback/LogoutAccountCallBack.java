/*
 * Callback that tells its listener about a logout or an account switch.
 */
package com.calvira.sdk.callback;

public interface LogoutAccountCallBack {
    void onLogout();

    void onSwitch();
}
