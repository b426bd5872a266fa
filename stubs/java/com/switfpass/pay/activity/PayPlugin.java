// Stand-in for SwiftPass's com.switfpass.pay.activity.PayPlugin (billing): no real payment page is
// opened and nothing is paid. It starts, for a result, the stand-in payment activity
// PayStandInActivity, whose answer (extra "resultCode") reaches the caller's onActivityResult.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    private static final int REQUEST_CODE = 1003;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.i("PayPlugin", "unifiedH5Pay tokenId=" + msg.getTokenId() + " tradeType=" + msg.getTradeType()
                + ": stand-in, not paid");
        activity.startActivityForResult(new Intent(activity, PayStandInActivity.class), REQUEST_CODE);
    }
}
