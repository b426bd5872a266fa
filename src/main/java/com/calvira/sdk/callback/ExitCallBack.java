/*
 * Single callback without arguments, invoked through onExit.
 */
package com.calvira.sdk.callback;

public interface ExitCallBack {
    void onExit();
}
