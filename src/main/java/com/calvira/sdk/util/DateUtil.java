/*
 * Gives the current time as text, either as epoch milliseconds or as a date-time string in the
 * default time zone.
 */
package com.calvira.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time as text.
 */
public class DateUtil {

    /** 当前时间戳（毫秒） */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
