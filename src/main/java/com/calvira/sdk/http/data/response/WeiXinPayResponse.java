/*
 * Response body wrapping one WeiXinPay object in data, null until one is assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.WeiXinPay;
import com.calvira.sdk.http.data.base.BaseResponse;

public class WeiXinPayResponse extends BaseResponse {
    private WeiXinPay data;

    public WeiXinPay getData() {
        return data;
    }
}
