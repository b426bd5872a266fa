/*
 * Response body of a verify-code check whose Data carries just a loginName String; getData is null
 * when no data is assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class ValidVerifyCodeResponse extends BaseResponse {
    public static class Data {
        private String loginName;

        public String getLoginName() {
            return loginName;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
