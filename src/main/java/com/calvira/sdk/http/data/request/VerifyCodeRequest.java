/*
 * Carries a phone and a typeId; typeId is a primitive int, so it is 0 if never set.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class VerifyCodeRequest extends BaseRequest {
    private String phone;
    private int typeId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
