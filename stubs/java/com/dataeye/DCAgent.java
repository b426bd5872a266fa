// Stand-in for DataEye's com.dataeye.DCAgent: error reports are only logged.
package com.dataeye;

import android.util.Log;

public class DCAgent {
    public static void reportError(String title, String error) {
        Log.e("DCAgent", "reportError " + title + ": " + error);
    }
}
