/*
 * Response body wrapping one PersonalInfo in data, which stays null until one is assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.PersonalInfo;
import com.calvira.sdk.http.data.base.BaseResponse;

public class GetPersonalInfoResponse extends BaseResponse {
    private PersonalInfo data;

    public PersonalInfo getData() {
        return data;
    }
}
