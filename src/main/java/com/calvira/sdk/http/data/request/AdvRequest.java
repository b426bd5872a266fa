/*
 * Request carrying a pcode on top of the shared account fields; set-only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class AdvRequest extends BaseRequest {
    private String pcode;

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
