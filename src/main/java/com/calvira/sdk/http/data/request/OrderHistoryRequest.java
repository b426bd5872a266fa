/*
 * Paged order-history query: page size, page index and merchant status, all held as strings, so
 * callers format the numbers themselves, for example "10" and "1".
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class OrderHistoryRequest extends BaseRequest {
    private String pageSize;
    private String pageIndex;
    private String merchant_status;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setMerchant_status(String merchant_status) {
        this.merchant_status = merchant_status;
    }
}
