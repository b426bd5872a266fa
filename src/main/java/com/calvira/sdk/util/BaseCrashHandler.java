package com.calvira.sdk.util;

import android.content.Context;
import android.util.Log;

import com.calvira.sdk.constant.FileConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the trace of an uncaught exception to <filesDir>/XJ_SuperSDK_YC/Crash/<time>.txt, then
 * hands the exception on to the handler that was installed before.
 */
public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

    private static BaseCrashHandler mInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized BaseCrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new BaseCrashHandler();
        }
        return mInstance;
    }

    private BaseCrashHandler() {
    }

    public void init(Context context) {
        // Installed once per process: installed again behind a handler that hands crashes to it,
        // each would hand them to the other.
        if (mContext == null) {
            mContext = context.getApplicationContext();
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(mContext.getFilesDir(), FileConstants.XJ_FOLDER_PATH + File.separator + FileConstants.XJ_CRASH_PATH);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, time + ".txt")));
            ex.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            Log.e("BaseCrashHandler", "crash log not written", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
