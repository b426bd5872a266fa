/*
 * Checks through the float button and the account centre that DialogManager's flags follow what is
 * on screen. Both tests start from GameTest's openAccountCentre, which logs a new account in and
 * opens the centre. Panels are then driven by clicks on widget id names, and the singleton's flags
 * are read after each step.
 */
package com.calvira.sdk.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import com.calvira.sdk.util.XJGame;
import com.garranix.xinjigame.GameTest;

import org.junit.Test;

public class DialogManagerTest extends GameTest {

    /**
     * One instance, read after each click, so the assertions see the flags as the SDK's screens
     * set them.
     */
    private final DialogManager dm = DialogManager.getInstance();

    @Test
    public void shownPanelsAreReportedAndClosingClearsThem() {
        openAccountCentre("slots01");
        click("btn_accountsafety");
        click("btn_updatepwd");
        // Three panels stack: the account centre, account safety above it, and the password form
        // on top.
        assertTrue(dm.isAccountCenterDialog() && dm.isAccountSafetyDialogShow() && dm.isUpdatePwdDialogShow());
        // Back closes only the top panel, so the safety panel beneath it is still reported as
        // shown.
        click("win_back");
        assertFalse(dm.isUpdatePwdDialogShow());
        assertTrue(dm.isAccountSafetyDialogShow());

        XJGame.logoutAccount();
        // Gives queued main-looper work 50 ms to run before the flags and screens are checked.
        idle(50);
        assertFalse(dm.isAccountCenterDialog() || dm.isAccountSafetyDialogShow() || dm.isAfterLandingShow());
        assertNull(screenWith("btn_accountsafety"));
    }

    @Test
    public void floatButtonStaysHiddenWhileAPanelShows() {
        openAccountCentre("slots02");
        // In other tests, a pause and resume of the game's activity bring the button back. Here
        // the open account centre keeps it hidden until back closes the centre.
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnResume(activity);
        assertNull(floatButton());
        click("win_back");
        assertNotNull(floatButton());
    }
}
