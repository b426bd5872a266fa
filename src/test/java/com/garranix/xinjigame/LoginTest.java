package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.go.SLGSanGuo2.UnityPlayerActivity;

import org.junit.Test;

public class LoginTest extends GameTest {

    @Test
    public void registeredAccountLogsInFromTheLoginDialog() {
        UnityPlayerActivity.SdkLogin();
        click("register");
        type("et_account", "player01");
        type("et_pwd", "secret123");
        click("login2");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));
        assertTrue(unityGot("PlatformInterfaces.SdkLoginSuccess:100001|"));
    }
}
