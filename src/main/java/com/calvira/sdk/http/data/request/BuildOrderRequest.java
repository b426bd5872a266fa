/*
 * Order-creation payload. Amount, order number, role, product name, server number and extra
 * describe the purchase. Payment method, volume key and id, deduction, user count, game
 * identifiers, platform, cps, version code and device details are added on top of the shared
 * account fields. The first six have getters and setters; the rest are set-only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class BuildOrderRequest extends BaseRequest {
    /**
     * Amount is an int, unlike the double coin and price in RechargeRequest, so a fractional
     * amount must be converted before setAmount.
     */
    private int amount;
    private String companyOrderNo;
    private String gamersRole;
    private String productName;
    /**
     * Kept as a string, so any text the game supplies is stored as is.
     */
    private String serverNum;
    private String extra;
    private String payMethod;
    private String volumeKey;
    /**
     * Primitive long, so an unset volume id is 0 rather than null.
     */
    private long volumeId;
    private String deduction;
    private String userCount;
    private String gameName;
    private String companyGameId;
    private String loginId;
    private String mac;
    private String idfa;
    private String imei;
    private String gameId;
    private String platform;
    private String cps;
    private String companyGamePid;
    private String versionCode;

    public int getAmount() {
        return amount;
    }

    /**
     * No range check: zero or negative amounts are stored as given.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCompanyOrderNo() {
        return companyOrderNo;
    }

    public void setCompanyOrderNo(String companyOrderNo) {
        this.companyOrderNo = companyOrderNo;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * From here on the fields have setters only; no getter reads payMethod through versionCode
     * back.
     */
    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setVolumeKey(String volumeKey) {
        this.volumeKey = volumeKey;
    }

    public void setVolumeId(long volumeId) {
        this.volumeId = volumeId;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setCompanyGameId(String companyGameId) {
        this.companyGameId = companyGameId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }

    public void setCompanyGamePid(String companyGamePid) {
        this.companyGamePid = companyGamePid;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
