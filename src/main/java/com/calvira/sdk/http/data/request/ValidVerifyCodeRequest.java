/*
 * Verification payload of phone, code and keyCode. Phone and code can be read back; keyCode is
 * set-only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class ValidVerifyCodeRequest extends BaseRequest {
    private String phone;
    /**
     * This field is separate from BaseResponse.getCode, which carries the server's result code.
     */
    private String code;
    private String keyCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }
}
