/*
 * Drives the account centre as a player would, through GameTest's helpers against the backend
 * server. The first test follows the float button across a pause, the centre, a switch back to the
 * login dialog and a new login. The second opens the community, advert and service pages, checking
 * the window title and going back each time.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Instrumentation;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountCentreTest extends GameTest {

    @Test
    public void floatButtonOpensAccountCentreAndSwitchAccountGoesBackToLoginAndLoginBringsItBack() {
        loggedIn("centre01");
        // The game's activity hands its pause and resume to the SDK, which hides and shows the button.
        new Instrumentation().callActivityOnPause(activity);
        assertNull(floatButton());
        new Instrumentation().callActivityOnResume(activity);

        floatButton().performClick();
        // The balance fills in after the centre opens, so it is waited for; this new account shows
        // 10.00.
        waitFor(() -> text("txv_coinbanlance").equals("10.00"));
        assertEquals("centre01", text("txv_loginname"));

        click("btn_switch_account");
        // Switching account reports a login failure to the game and removes the button, while the
        // login dialog greets the previous account by name.
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginFail:"));
        assertNull(floatButton());
        assertEquals("欢迎回来: centre01", text("message_username"));

        // A typed login on the login screen brings the button back.
        click("toast_switch_accout");
        type("loginaccount", "centre01");
        type("loginpassword", "secret123");
        // Cleared so the wait below sees only this login's success message, not the one signUp
        // already produced.
        UnityPlayer.messages.clear();
        click("login");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:") && floatButton() != null);
    }

    @Test
    public void communityAdAndServicePagesOpen() {
        loggedIn("centre02");
        floatButton().performClick();
        click("btn_talk");
        assertEquals("游戏社区", text("win_title"));
        // A volume key sent to the page's dialog must leave the page open.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("游戏社区", text("win_title"));
        click("win_back");
        click("img_ad");
        assertEquals("边玩边赚", text("win_title"));
        click("win_back");
        click("btn_service");
        assertEquals("客服中心", text("win_title"));
        click("win_back");
        // After the three pages, back lands on the account centre's own title.
        assertEquals("个人中心", text("win_title"));
    }
}
