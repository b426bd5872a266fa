/*
 * Login payload: login id and password, game and SDK versions, device identifiers, three is-flags
 * and a guid, on top of the shared account fields. plainPwd sits beside loginPwd as a separate
 * value that callers set themselves.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class LoginRequest extends BaseRequest {
    private String loginPwd;
    private String loginId;
    /**
     * transient keeps plainPwd out of Java serialization of this object, unlike loginPwd; nothing
     * in this class derives one password from the other.
     */
    private transient String plainPwd;
    private String gameVersion;
    private String sdkVersion;
    private String idfa;
    private String imei;
    private String mac;
    /**
     * These flags are strings, not booleans, so their values are whatever text callers set;
     * nothing checks them.
     */
    private String isLightsensing;
    private String isCall;
    private String isMessage;
    private String guid;

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPlainPwd() {
        return plainPwd;
    }

    public void setPlainPwd(String plainPwd) {
        this.plainPwd = plainPwd;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIsLightsensing(String isLightsensing) {
        this.isLightsensing = isLightsensing;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public void setIsMessage(String isMessage) {
        this.isMessage = isMessage;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
