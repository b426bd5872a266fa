/*
 * Request adding an order number, a contact and a time string to the shared account fields. All
 * three are set-only, with no format check on time.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class OrderFeedbackRequest extends BaseRequest {
    private String orderNo;
    private String contact;
    private String time;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
