/*
 * Request adding a gameId string to the shared account fields; set-only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class GiftRequest extends BaseRequest {
    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
