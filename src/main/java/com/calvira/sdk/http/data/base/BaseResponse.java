/*
 * Reply envelope of code, message and extra string; only getters exist, so this class never
 * assigns the fields.
 */
package com.calvira.sdk.http.data.base;

public class BaseResponse {
    private String code;
    private String msg;
    private String exts;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExts() {
        return exts;
    }
}
