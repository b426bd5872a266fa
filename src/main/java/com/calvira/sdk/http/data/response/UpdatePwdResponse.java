/*
 * Response with no payload beyond the BaseResponse fields.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class UpdatePwdResponse extends BaseResponse {
}
