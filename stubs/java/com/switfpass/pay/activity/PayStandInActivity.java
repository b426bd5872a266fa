// Stand-in for SwiftPass's payment page: no SwiftPass or WeChat service is reached. It returns at
// once with extra "resultCode" = "fail" (not paid), unless a test's own call to setNextResultCode
// chose another value for the next payment.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayStandInActivity extends Activity {

    private static String nextResultCode;

    /** For tests: the resultCode of the next payment only (e.g. "success"). */
    public static synchronized void setNextResultCode(String resultCode) {
        nextResultCode = resultCode;
    }

    private static synchronized String takeResultCode() {
        String resultCode = nextResultCode == null ? "fail" : nextResultCode;
        nextResultCode = null;
        return resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("resultCode", takeResultCode()));
        finish();
    }
}
