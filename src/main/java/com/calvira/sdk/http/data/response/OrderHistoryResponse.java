/*
 * Response body of a paged order-history query: one page of PayRecord entries, the overall total
 * as an int and the page index as a String.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.http.data.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class OrderHistoryResponse extends BaseResponse {
    private List<PayRecord> data = new ArrayList<>();
    private int total;
    private String pageIndex;

    public List<PayRecord> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getPageIndex() {
        return pageIndex;
    }
}
