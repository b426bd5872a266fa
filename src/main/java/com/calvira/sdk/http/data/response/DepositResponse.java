/*
 * Response body holding a list of Deposit records; the list starts empty, so it is empty rather
 * than null until a list is assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.Deposit;
import com.calvira.sdk.http.data.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class DepositResponse extends BaseResponse {
    private List<Deposit> data = new ArrayList<>();

    public List<Deposit> getData() {
        return data;
    }
}
