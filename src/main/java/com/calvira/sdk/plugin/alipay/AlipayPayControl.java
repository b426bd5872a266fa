/*
 * Bridges an Alipay order to the SDK's ActionCallBack: execute starts a thread for the blocking
 * payV2 call and posts the mapped result code back to the Activity's UI thread.
 */
package com.calvira.sdk.plugin.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.data.response.AliPayResponse;
import com.calvira.sdk.plugin.IPay;

import java.util.Map;

/**
 * Pays the order string of an AliPayResponse with Alipay's PayTask on a worker thread, then
 * reports on the UI thread: "300" paid (resultStatus 9000), "202" cancelled (6001), "301" else.
 */
public class AlipayPayControl implements IPay {

    private Activity activity;
    private AliPayResponse response;
    private ActionCallBack callBack;

    public AlipayPayControl(Activity activity, AliPayResponse response, ActionCallBack callBack) {
        this.activity = activity;
        this.response = response;
        this.callBack = callBack;
    }

    @Override
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs off the UI thread;
                // the true flag lets Alipay show its loading view.
                Map<String, String> result = new PayTask(activity).payV2(response.getData(), true);
                String resultStatus = result.get("resultStatus");
                final String code;
                // Calling equals on the literal means a missing resultStatus (null) falls through
                // to "301" instead of throwing.
                if ("9000".equals(resultStatus)) {
                    code = "300";
                } else if ("6001".equals(resultStatus)) {
                    code = "202";
                } else {
                    code = "301";
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread so the callback can touch views; the second
                        // argument is always null here.
                        callBack.onActionResult(code, null);
                    }
                });
            }
        }).start();
    }
}
