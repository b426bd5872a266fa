// Stand-in for com.ta.utdid2.android.utils.StringUtils (part of Alibaba's utdid library).
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
