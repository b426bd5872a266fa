/*
 * Response body of a paged coin-history query: one page of CoinHistory records, the overall total
 * as an int and the page index as a String.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.CoinHistory;
import com.calvira.sdk.http.data.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class CoinHistoryResponse extends BaseResponse {
    private List<CoinHistory> data = new ArrayList<>();
    private int total;
    private String pageIndex;

    public List<CoinHistory> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getPageIndex() {
        return pageIndex;
    }
}
