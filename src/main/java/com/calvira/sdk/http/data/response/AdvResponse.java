/*
 * Reply whose nested Data object holds a single url. getData may return null, since nothing in
 * this class assigns data.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class AdvResponse extends BaseResponse {
    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
