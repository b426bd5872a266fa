/*
 * Checks that the notice appears once the remembered account logs back in after a logout, that its
 * image opens the server's notice page in another activity, and that a home-key broadcast removes
 * the floating button shown on resume.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;

import com.calvira.sdk.util.XJGame;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class NoticeTest extends GameTest {

    @Test
    public void noticeShowsAfterLoginAndHomeKeyHidesFloatButton() {
        signUp("notice01", "secret123");
        UnityPlayer.messages.clear();
        XJGame.logoutAccount();
        // The game asks for a login again; the saved account logs in and the notice follows.
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));
        click("img_notice");
        // The started activity's data must be exactly the server's URL with "/notice" appended.
        assertEquals(server.url() + "/notice", shadowOf(activity).getNextStartedActivity().getDataString());

        // Resuming the game activity is what brings the floating button up here.
        new Instrumentation().callActivityOnResume(activity);
        assertNotNull(floatButton());
        // Android sends this broadcast with reason "homekey" when Home is pressed; the SDK listens
        // for it.
        activity.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", "homekey"));
        idle(50);
        assertNull(floatButton());
    }
}
