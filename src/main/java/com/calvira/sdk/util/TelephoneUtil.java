/*
 * Collects device identifiers and system details as strings, and answers two questions about the
 * running app: whether a named process is alive and which Activity a Context wraps. IMEI, MAC and
 * phone number reads turn a SecurityException, a missing system service or a missing value into an
 * empty string, so callers can join results without null checks.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Device and process information.
 */
public class TelephoneUtil {

    public static boolean hasHoneycomb() {
        // Honeycomb is API level 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** 设备IMEI，取不到（无权限、无电话模块）时返回 "" */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager, when no telephony service is available, is treated like a
            // missing ID.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** WLAN MAC 地址，取不到时返回 "" */
    public static String getLocalMacAddress(Context context) {
        try {
            // Taken from the application context, so the service is not tied to an activity's
            // lifetime.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** 同 getLocalMacAddress */
    public static String getAdresseMAC(Context context) {
        // Same result as getLocalMacAddress.
        return getLocalMacAddress(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** 本机号码，取不到时返回 "" */
    public static String getPhoneNum(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProcessId(Context context) {
        // The pid of the calling process as decimal text.
        return String.valueOf(Process.myPid());
    }

    /** 包名为 pkg 的进程是否在运行 */
    public static boolean isRunning(Context context, String pkg) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list is treated as no match.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Exact name match, so a separate process named "pkg:remote" does not count as
                // pkg.
                if (pkg.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 从 Context（可能是 ContextWrapper）中找到 Activity，找不到时返回 null */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A Context that is neither an Activity nor a wrapper ends the search with null.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            // Unwraps one layer per loop: a ContextThemeWrapper around an Activity is resolved in
            // one step.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
