/*
 * Response body for a notice: a Data holding a page url and an image url, both Strings; getData is
 * null when no data is assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class ShowNoticeResponse extends BaseResponse {
    public static class Data {
        private String url;
        private String imageUrl;

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
