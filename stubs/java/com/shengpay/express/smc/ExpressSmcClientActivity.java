// Stand-in for Shengpay's express payment client activity: no Shengpay service is reached. It
// returns at once with result code 1002 and extra "returnValue" = "FAILED" (not paid), unless a
// test's own call to setNextReturnValue chose another value for the next payment.
package com.shengpay.express.smc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ExpressSmcClientActivity extends Activity {

    private static String nextReturnValue;

    /** For tests: the returnValue of the next payment only (e.g. "SUCCESS"). */
    public static synchronized void setNextReturnValue(String returnValue) {
        nextReturnValue = returnValue;
    }

    private static synchronized String takeReturnValue() {
        String returnValue = nextReturnValue == null ? "FAILED" : nextReturnValue;
        nextReturnValue = null;
        return returnValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(1002, new Intent().putExtra("returnValue", takeReturnValue()));
        finish();
    }
}
