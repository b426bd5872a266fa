/*
 * Runs GameTest with its captcha() switch on and checks that the action code read from the server
 * at start is "100" before an account signs up.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;

import com.calvira.sdk.constant.XJContants;

import org.junit.Test;

public class RegisterCaptchaTest extends GameTest {

    @Override
    protected boolean captcha() {
        return true;
    }

    @Test
    public void anAccountRegistersBehindTheCaptcha() {
        // The switch comes from the server's configuration at start.
        assertEquals("100", XJContants.actionCode);
        signUp("player04", "secret123");
    }
}
