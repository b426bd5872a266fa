// Stand-in for SwiftPass's com.switfpass.pay.activity.PayPlugin (billing): no payment page is
// opened and nothing is paid; the request is only logged, so the order stays unpaid.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.i("PayPlugin", "unifiedH5Pay tokenId=" + msg.getTokenId() + " tradeType=" + msg.getTradeType()
                + ": stand-in, not paid");
    }
}
