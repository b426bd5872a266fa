/*
 * Checks an 18-character ID in order of length, 17 leading digits, a real non-future birth date in
 * characters 7 to 14, and the weighted check character. The input comes back unchanged when all
 * pass, otherwise the first failing step's message, so callers detect success by comparing the
 * result to the input.
 */
package com.calvira.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Validation of 18-digit Chinese resident ID numbers.
 */
public class IDCardValidate {

    /**
     * One weight per position of the first 17 digits.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11 to give the expected last character.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验身份证号码：有效时原样返回，无效时返回错误提示。
     */
    public static String validate_effective(String id) {
        if (id == null || id.length() != 18) {
            return "身份证号码长度应该为18位。";
        }
        String body = id.substring(0, 17);
        if (!body.matches("[0-9]{17}")) {
            return "身份证号码除最后一位外，都应为数字。";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date())) {
                return "身份证生日无效。";
            }
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // A sum of 189 gives 189 % 11 = 2, so the last character must be X.
        char check = CHECK_CODES.charAt(sum % 11);
        // Upper-casing accepts a lowercase x as well.
        if (Character.toUpperCase(id.charAt(17)) != check) {
            return "身份证无效，不是合法的身份证号码";
        }
        return id;
    }
}
