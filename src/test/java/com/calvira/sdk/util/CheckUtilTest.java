/*
 * Pins the exact message each CheckUtil input check returns, with null meaning the input passes.
 * The cases sit on boundaries: one below or above the 6 to 20 length range, the first character, a
 * symbol or space, and phone numbers by prefix and length. A changed rule shows up as a changed
 * message.
 */
package com.calvira.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules the login, register and password screens show their messages from. */
public class CheckUtilTest {

    @Test
    public void accountNames() {
        // Login takes any name of 6 to 20 characters, a phone number too.
        assertEquals("请输入用户名", CheckUtil.checkAccountVaild(""));
        // Five characters is one below the minimum; the next case's 21 is one above the maximum.
        assertEquals("用户名长度需为6~20位数", CheckUtil.checkAccountVaild("abcde"));
        assertEquals("用户名长度需为6~20位数", CheckUtil.checkAccountVaild("abcdefghij0123456789x"));
        // An all-digit name passes the login check, although the new-account check below refuses a
        // leading digit.
        assertNull(CheckUtil.checkAccountVaild("13800138000"));
        // A new account's name starts with a letter and holds only letters and digits.
        assertEquals("请输入用户名", CheckUtil.checkNomalAccountVaild(""));
        assertEquals("用户名长度需为6~20位数", CheckUtil.checkNomalAccountVaild("abc12"));
        assertEquals("首位必须是字母", CheckUtil.checkNomalAccountVaild("1player"));
        // The underscore is the only fault here, so the letters-and-digits message is the one
        // returned.
        assertEquals("账号只能是字母和数字的组合", CheckUtil.checkNomalAccountVaild("player_01"));
        assertNull(CheckUtil.checkNomalAccountVaild("Player01"));
        // Exactly 20 characters, the top of the range, still passes.
        assertNull(CheckUtil.checkNomalAccountVaild("abcdefghij0123456789"));
    }

    @Test
    public void passwords() {
        assertEquals("请输入密码", CheckUtil.checkPasswdVaild(""));
        assertEquals("密码为6-20位数字或字母!", CheckUtil.checkPasswdVaild("12345"));
        assertEquals("密码为6-20位数字或字母!", CheckUtil.checkPasswdVaild("abcdefghij0123456789x"));
        // The space fails this 9-character password even though its length fits.
        assertEquals("密码只能是字母和数字的组合", CheckUtil.checkPasswdVaild("secret 12"));
        // All digits and mixed-case letters with digits both pass.
        assertNull(CheckUtil.checkPasswdVaild("123456"));
        assertNull(CheckUtil.checkPasswdVaild("Secret123"));
    }

    @Test
    public void phoneNumbers() {
        // Accepted: 11 digits starting with 13, 14, 15, 17 or 18.
        for (String phone : new String[]{"13800138000", "14700000000", "15912345678", "17012345678", "18612345678"}) {
            assertTrue(phone, CheckUtil.isPhoneNumberValid(phone));
        }
        // Refused: empty, a 1 followed by 2, 10 digits, 12 digits, and a letter in the last place.
        for (String phone : new String[]{"", "12345678901", "1380013800", "138001380001", "1380013800a"}) {
            assertFalse(phone, CheckUtil.isPhoneNumberValid(phone));
        }
    }

    @Test
    public void smsCodes() {
        assertEquals("请输入验证码", CheckUtil.checkCodeVaild(""));
        // Only six characters pass; five gets the six-digit message.
        assertEquals("请输入6位的验证码", CheckUtil.checkCodeVaild("12345"));
        assertNull(CheckUtil.checkCodeVaild("123456"));
    }
}
