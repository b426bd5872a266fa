/*
 * Repeats GameTest's start with no active network and checks that login then fails at once without
 * showing the login screen.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.go.SLGSanGuo2.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartOfflineTest extends GameTest {

    @Override
    public void startGame() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This must run before super.startGame so that the SDK's start already sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        super.startGame();
    }

    /** The SDK starts without a network, but a login then fails at once and shows no screen. */
    @Test
    public void withoutNetworkTheSdkStartsButTheLoginFails() {
        UnityPlayerActivity.SdkLogin();
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginFail:"));
        // The idle gives any late screen time to appear, so the null check below means none came.
        idle(500);
        assertNull(screenWith("loginaccount"));
    }
}
