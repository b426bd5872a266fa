/*
 * Response body listing VolumeKey entries; the list starts empty, so it is empty rather than null
 * until a list is assigned.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.http.data.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class GetVolumeResponse extends BaseResponse {
    private List<VolumeKey> data = new ArrayList<>();

    public List<VolumeKey> getData() {
        return data;
    }
}
