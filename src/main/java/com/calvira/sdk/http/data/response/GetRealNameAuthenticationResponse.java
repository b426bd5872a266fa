/*
 * Response body for a real-name lookup: a nested Data with the ID card number and the name, both
 * Strings; getData is null when no data is assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class GetRealNameAuthenticationResponse extends BaseResponse {
    public static class Data {
        private String idCard;
        private String name;

        public String getIdCard() {
            return idCard;
        }

        public String getName() {
            return name;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
