/*
 * Password-reset request with a phone and a new password. The phone can be read back through
 * getPhone; the new password cannot.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class ResetPwdRequest extends BaseRequest {
    private String phone;
    private String newLoginPwd;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
    }
}
