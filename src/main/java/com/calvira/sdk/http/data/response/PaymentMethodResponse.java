/*
 * Response body listing PaymentMethod entries; the list starts empty, so it is empty rather than
 * null until a list is assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.http.data.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class PaymentMethodResponse extends BaseResponse {
    private List<PaymentMethod> data = new ArrayList<>();

    public List<PaymentMethod> getData() {
        return data;
    }
}
