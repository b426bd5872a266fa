/*
 * Starts the game with a folder in the way of the SDK's resource package, so init fails. It then
 * checks that each login retries init instead of logging in, that a retry succeeds once the folder
 * is gone, and that only the next login opens the account screen.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.resource.ReflectResource;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stub.backend.BackendServer;

public class StartTest extends GameTest {

    /** Where the SDK copies its resource package at init; a folder in its way makes init fail. */
    private File resourcePackage;

    @Override
    public void startGame() {
        // This start replaces GameTest's: it runs its own backend and points the SDK's release URL
        // at it before the activity is built.
        server = BackendServer.start(0, false, false);
        XJContants.releaseUrl = server.url();
        resourcePackage = new File(RuntimeEnvironment.getApplication().getFilesDir(), FileConstants.XJ_RES_URI);
        // The nested folder keeps resourcePackage non-empty. The assertion makes sure the obstacle
        // really exists before init runs.
        assertTrue(new File(resourcePackage, "in-the-way").mkdirs());
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void aFailedInitIsRetriedByTheNextLoginInsteadOfLoggingIn() {
        // The first init reports 1, meaning failed.
        waitFor(() -> unityGot("PlatformInterfaces.SdkInitBack:1"));
        // Old messages are cleared so the next wait can only match a message sent after this
        // login.
        UnityPlayer.messages.clear();
        UnityPlayerActivity.SdkLogin();
        waitFor(() -> unityGot("PlatformInterfaces.SdkInitBack:1"));

        // The inner folder is deleted first, because File.delete does not remove a directory that
        // still has entries.
        new File(resourcePackage, "in-the-way").delete();
        resourcePackage.delete();
        UnityPlayer.messages.clear();
        UnityPlayerActivity.SdkLogin();
        waitFor(() -> unityGot("PlatformInterfaces.SdkInitBack:0"));
        // res is fetched again after the successful init, so the view lookups below go through
        // this instance.
        res = ReflectResource.getInstance(activity);
        idle(500);
        // The login that triggered the retry only reinitialises; no login screen follows.
        assertNull(screenWith("loginaccount"));

        UnityPlayerActivity.SdkLogin();
        // Only this second login opens the account screen, and finding loginaccount is the check.
        view("loginaccount");
    }
}
