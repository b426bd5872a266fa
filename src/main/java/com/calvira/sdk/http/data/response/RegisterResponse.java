/*
 * Response body of a registration carrying a UserInfo in data, the same shape LoginResponse uses.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.base.BaseResponse;

public class RegisterResponse extends BaseResponse {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
