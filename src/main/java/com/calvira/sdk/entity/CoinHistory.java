/*
 * Read-only record of a currency number, a recharge price and an end time, all strings.
 */
package com.calvira.sdk.entity;

public class CoinHistory {
    private String currency_no;
    private String recharge_price;
    private String endTime;

    public String getCurrency_no() {
        return currency_no;
    }

    public String getRecharge_price() {
        return recharge_price;
    }

    public String getEndTime() {
        return endTime;
    }
}
