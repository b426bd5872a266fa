/*
 * Response body whose Data carries a single keyCode String; getData is null when no data is
 * assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class VerifyCodeResponse extends BaseResponse {
    public static class Data {
        private String keyCode;

        public String getKeyCode() {
            return keyCode;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
