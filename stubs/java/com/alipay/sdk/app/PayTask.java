// Stand-in for Alipay's Android SDK class com.alipay.sdk.app.PayTask: no Alipay service is
// reached. Every payment answers resultStatus "4000" (not paid) unless a test's own call to
// setNextResultStatus chose another status for the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus of the next payV2 call only (e.g. "9000" paid, "6001" cancelled). */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String resultStatus = nextResultStatus == null ? "4000" : nextResultStatus;
        nextResultStatus = null;
        return resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", takeResultStatus());
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
