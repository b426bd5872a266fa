/*
 * Request carrying a validate string and a gamePlatform value on top of the shared account fields;
 * both are set-only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class CaptchaRequest extends BaseRequest {
    private String validate;
    private String gamePlatform;

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public void setGamePlatform(String gamePlatform) {
        this.gamePlatform = gamePlatform;
    }
}
