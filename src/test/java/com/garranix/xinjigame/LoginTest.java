package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.go.SLGSanGuo2.UnityPlayerActivity;

import org.junit.Test;

public class LoginTest extends GameTest {

    @Test
    public void registeredAccountLogsInFromTheLoginDialog() {
        signUp("player01", "secret123");
        assertTrue(unityGot("PlatformInterfaces.SdkLoginSuccess:100001|"));
    }
}
