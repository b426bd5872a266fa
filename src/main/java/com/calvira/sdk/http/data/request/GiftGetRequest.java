/*
 * Request adding a single giftKey to the shared account fields; it has a setter only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class GiftGetRequest extends BaseRequest {
    private String giftKey;

    public void setGiftKey(String giftKey) {
        this.giftKey = giftKey;
    }
}
