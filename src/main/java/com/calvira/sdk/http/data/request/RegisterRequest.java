/*
 * Registration payload: message, bound mobile number, password, type id, versions, device
 * identifiers, process id, platform, three is-flags and a guid on top of the shared account
 * fields. Only plainPwd can be read back; every other added field is set-only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class RegisterRequest extends BaseRequest {
    private String message;
    private String bindMobileNo;
    private String loginPwd;
    /**
     * transient keeps the plain password out of Java serialization, while loginPwd is an ordinary
     * field; the two are set independently.
     */
    private transient String plainPwd;
    /**
     * Primitive int, so typeId is 0 when setTypeId is never called.
     */
    private int typeId;
    private String versionCode;
    private String mac;
    private String sourceid;
    private String gameVersion;
    private String sdkVersion;
    private String idfa;
    private String imei;
    /**
     * processID is held as a string, not a number.
     */
    private String processID;
    private String platform;
    /**
     * The flags are strings that callers fill with any text; no check is made here.
     */
    private String isLightsensing;
    private String isCall;
    private String isMessage;
    private String guid;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getPlainPwd() {
        return plainPwd;
    }

    public void setPlainPwd(String plainPwd) {
        this.plainPwd = plainPwd;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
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

    public void setProcessID(String processID) {
        this.processID = processID;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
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
