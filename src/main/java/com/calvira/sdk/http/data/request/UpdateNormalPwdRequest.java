/*
 * Carries loginPwd and newPwd, two set-only password strings, on top of the shared account fields.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class UpdateNormalPwdRequest extends BaseRequest {
    private String loginPwd;
    private String newPwd;

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
