/*
 * Request adding one order number to the shared account fields, with a setter only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class OrderNoRequest extends BaseRequest {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
