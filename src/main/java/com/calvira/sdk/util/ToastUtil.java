/*
 * Shows a toast on the main thread whichever thread calls, skipping null or empty messages.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from any thread; empty messages are skipped.
 */
public class ToastUtil {

    public static void showToast(String msg, Context context) {
        // Uses the short duration; note the argument order differs from the three-argument
        // overload.
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast shows at once; elsewhere it is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            // The Handler is bound to the main looper explicitly, so the calling thread needs no
            // looper of its own.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
