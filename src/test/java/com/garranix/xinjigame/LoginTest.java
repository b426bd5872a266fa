/*
 * Drives the SDK's login screens the way the game and a player would, using helpers inherited from
 * GameTest, and judges the outcome by the messages collected in UnityPlayer.messages. The first
 * test signs up, logs out and checks that the remembered account logs itself back in. The second
 * test switches to the typed-login screen and tries a wrong password before the right one.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.util.XJGame;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class LoginTest extends GameTest {

    @Test
    public void aSavedAccountLogsInByItselfFromTheLoadingScreen() {
        signUp("player01", "secret123");
        // Keeps the last Unity message only up to its first '|' (for example "X|a|b" becomes
        // "X|"), so the later automatic login can be recognised by that prefix alone.
        String account = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).replaceAll("\\|.*", "|");
        UnityPlayer.messages.clear();
        // The game hears of the logout (login status "2") and asks for a login again at once.
        XJGame.logoutAccount();
        assertTrue(unityGot("PlatformInterfaces.SdkLoginFail:"));
        assertEquals("欢迎回来: player01", text("message_username"));
        idle(1500);
        // After 1.5 s of idling nothing successful has reached the game yet, so the automatic
        // login is shown to be delayed rather than immediate.
        assertFalse(unityGot("PlatformInterfaces.SdkLoginSuccess:"));
        waitFor(() -> unityGot(account));
        assertNull(screenWith("message_username"));
    }

    @Test
    public void aTypedAccountLogsInAndAWrongPasswordIsRefused() {
        signUp("player02", "secret123");
        XJGame.logoutAccount();
        click("toast_switch_accout");
        assertEquals("player02", text("loginaccount"));
        UnityPlayer.messages.clear();
        type("loginpassword", "wrong123");
        click("login");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginFail:"));
        assertEquals("密码错误", lastToast());
        assertEquals("player02", text("loginaccount"));
        // A refused login keeps the account name but empties the password field.
        assertEquals("", text("loginpassword"));

        type("loginpassword", "secret123");
        click("login");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));
    }
}
