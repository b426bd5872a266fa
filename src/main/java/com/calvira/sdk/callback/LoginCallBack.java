/*
 * Login outcome callback; only success carries the logged-in UserInfo.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

public interface LoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail();

    void onLoginCancel();
}
