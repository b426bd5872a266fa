/*
 * Checks IDCardValidate.validate_effective on 18-character numbers. Success returns the input
 * itself and failure returns a message string, so a caller tells them apart by comparing the
 * result with the input.
 */
package com.calvira.sdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ID number check of the real-name screens: a valid number comes back unchanged, else the message shown. */
public class IDCardValidateTest {

    @Test
    public void idNumbers() {
        assertEquals("11010519491231002X", IDCardValidate.validate_effective("11010519491231002X"));
        // A lowercase x as the last character is accepted and returned as typed.
        assertEquals("11010519491231002x", IDCardValidate.validate_effective("11010519491231002x"));
        assertEquals("110101198001010010", IDCardValidate.validate_effective("110101198001010010"));
        // Same digits as the first case, but with a final 1 in place of X, so only the last
        // character is wrong.
        assertEquals("身份证无效，不是合法的身份证号码", IDCardValidate.validate_effective("110105194912310021"));
        // Seventeen characters here, nineteen in the next case, both one off the required 18.
        assertEquals("身份证号码长度应该为18位。", IDCardValidate.validate_effective("11010519491231002"));
        assertEquals("身份证号码长度应该为18位。", IDCardValidate.validate_effective("11010519491231002X1"));
        // The birth date part reads February 30, which no calendar has.
        assertEquals("身份证生日无效。", IDCardValidate.validate_effective("110105194902300020"));
        // A birth year of 2099 gets the birthday message too.
        assertEquals("身份证生日无效。", IDCardValidate.validate_effective("110105209901010011"));
    }
}
