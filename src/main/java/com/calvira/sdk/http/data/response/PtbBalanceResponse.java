/*
 * Response body whose whole payload is one plain String, kept unparsed.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class PtbBalanceResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
