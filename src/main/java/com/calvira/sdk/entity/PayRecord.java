/*
 * Order record with number, price, end time, accept status and game name, all strings. Only the
 * accept status can change through this class.
 */
package com.calvira.sdk.entity;

public class PayRecord {
    private String orderNo;
    private String rechargePrice;
    private String orderEndTime;
    private String acceptStatus;
    private String gameName;

    public String getOrderNo() {
        return orderNo;
    }

    public String getRechargePrice() {
        return rechargePrice;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public String getGameName() {
        return gameName;
    }
}
