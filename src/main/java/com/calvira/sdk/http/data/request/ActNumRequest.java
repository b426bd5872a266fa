/*
 * Activation payload built on the shared account fields: a time, a message, and device details
 * such as imei, idfa, mac, model, phone, system version and ip. Only time has a getter; the other
 * added fields are set-only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class ActNumRequest extends BaseRequest {
    private String time;
    private String message;
    private String imei;
    private String idfa;
    private String mac;
    private String devicemodel;
    private String phone;
    private String systemversion;
    private String ip;

    /**
     * Besides the inherited getters, this is the only read access, so time is the one added value
     * other code can read back.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
