/*
 * Recharge payload: pay mode, coin amount, price, product name, platform and companyGamePid on top
 * of the shared account fields, all set-only.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class RechargeRequest extends BaseRequest {
    private String payMode;
    /**
     * coin and recharge_price are doubles, so a value such as 0.1 is stored inexactly, and unset
     * ones default to 0.0.
     */
    private double coin;
    private double recharge_price;
    private String companyGamePid;
    private String productName;
    private String platform;

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setRecharge_price(double recharge_price) {
        this.recharge_price = recharge_price;
    }

    public void setCompanyGamePid(String companyGamePid) {
        this.companyGamePid = companyGamePid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
