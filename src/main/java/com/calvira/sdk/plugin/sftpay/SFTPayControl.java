package com.calvira.sdk.plugin.sftpay;

import android.app.Activity;
import android.content.Intent;

import com.calvira.sdk.plugin.IPay;
import com.shengpay.express.smc.ExpressSmcClientActivity;

/**
 * Pays an order with Shengpay's express client. The result comes back to the activity's
 * onActivityResult: request code 1001, result code 1002, extra "returnValue".
 */
public class SFTPayControl implements IPay {

    private Activity activity;
    private String order;

    public SFTPayControl(Activity activity, String order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void execute() {
        activity.startActivityForResult(new Intent(activity, ExpressSmcClientActivity.class).putExtra("orderInfo", order), 1001);
    }
}
