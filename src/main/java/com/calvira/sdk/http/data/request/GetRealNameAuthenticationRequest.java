/*
 * Declares nothing of its own; only the inherited account fields are carried.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class GetRealNameAuthenticationRequest extends BaseRequest {
}
