/*
 * Request adding one volumeKeyNum string to the shared account fields through its only setter.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class ConvertRequest extends BaseRequest {
    private String volumeKeyNum;

    public void setVolumeKeyNum(String volumeKeyNum) {
        this.volumeKeyNum = volumeKeyNum;
    }
}
