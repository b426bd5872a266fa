// Stand-in for Shengpay's com.shengpay.express.smc.enums.TransStatus: judges the client's
// "returnValue".
package com.shengpay.express.smc.enums;

public class TransStatus {

    public static boolean isSuccess(String returnValue) {
        return "SUCCESS".equals(returnValue);
    }

    public static boolean isFailed(String returnValue) {
        return "FAILED".equals(returnValue);
    }
}
