package com.calvira.sdk.util;

import android.util.Log;

import com.calvira.sdk.constant.XJContants;

/**
 * SDK log, written only when XJContants.LOG_SWITCH is on (non-release builds).
 */
public class LogUtil {

    private static final String TAG = "CalviraSDK";

    public static void e(String msg) {
        if (XJContants.LOG_SWITCH) {
            Log.e(TAG, msg);
        }
    }
}
