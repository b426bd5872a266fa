/*
 * Register outcome callback; success passes the UserInfo, and failure passes nothing.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

public interface RegisterCallBack {
    void onRegisterSuccess(UserInfo userInfo);

    void onRegisterFail();
}
