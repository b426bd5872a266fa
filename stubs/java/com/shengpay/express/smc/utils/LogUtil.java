// Stand-in for Shengpay's com.shengpay.express.smc.utils.LogUtil: writes to the Android log.
package com.shengpay.express.smc.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
