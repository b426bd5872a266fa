/*
 * Request adding a name and an idCard number to the shared account fields; both are set-only and
 * not validated here.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class UpdateRealNameAuthenticationRequest extends BaseRequest {
    private String name;
    private String idCard;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
