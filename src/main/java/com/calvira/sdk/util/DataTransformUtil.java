/*
 * Small independent conversions: a Date through a pattern, a random ASCII letter, a whole stream
 * as UTF-8 text, a null-tolerant length, hours to milliseconds and a seconds timestamp to a day.
 * Every date method builds its own SimpleDateFormat per call, so no formatter is shared between
 * threads.
 */
package com.calvira.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Conversions between dates, text and streams.
 */
public class DataTransformUtil {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new Random();

    public static String getFormatDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** 随机一个英文字母 */
    public static char getRandomCharacter() {
        // Picks one of the 52 letters with equal chance from the shared Random.
        return LETTERS.charAt(RANDOM.nextInt(LETTERS.length()));
    }

    /** 读取整个流（UTF-8）为字符串，读取失败时返回已读到的内容 */
    public static String getTXT2String(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A read error keeps the bytes gathered so far, so the caller gets a partial text
            // rather than an exception.
            LogUtil.e("getTXT2String: " + e.getMessage());
        } finally {
            try {
                // The stream is closed on every path, including after a read error.
                is.close();
            } catch (IOException ignored) {
            }
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException(e);
        }
    }

    /** 字符串长度，null 为 0 */
    public static int getStringlength(String str) {
        return str == null ? 0 : str.length();
    }

    /** hours 小时对应的毫秒数 */
    public static long hoursToMillis(int hours) {
        // Multiplying as long avoids int overflow: 1000 hours gives 3,600,000,000 ms, above the
        // int maximum.
        return hours * 60L * 60L * 1000L;
    }

    /** 秒级时间戳格式化为 yyyy-MM-dd */
    public static String getDateToString(long seconds) {
        // Seconds are scaled to milliseconds and formatted in the default time zone, so in a UTC
        // zone 86400 gives 1970-01-02.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
