package com.garranix.xinjigame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.resource.ReflectResource;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * Starts the game's activity against the backend stand-in (one per test JVM: surefire forks a JVM
 * for each test class), and drives the SDK's screens the way a player does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static BackendServer server;
    protected UnityPlayerActivity activity;
    protected ReflectResource res;

    /** Whether the stand-in asks for the captcha before an account registration. */
    protected boolean captcha() {
        return false;
    }

    @Before
    public void startGame() {
        if (server == null) {
            server = BackendServer.start(0, captcha(), false);
            XJContants.releaseUrl = server.url();
        }
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        waitFor(() -> unityGot("PlatformInterfaces.SdkInitBack:0"));
        res = ReflectResource.getInstance(activity);
    }

    /** Runs the main looper, its clock kept in step with real time, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(50);
        }
        fail("condition not met in 15 s; Unity got " + UnityPlayer.messages + ", last toast "
                + ShadowToast.getTextOfLatestToast());
    }

    protected void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected boolean unityGot(String message) {
        synchronized (UnityPlayer.messages) {
            for (String m : UnityPlayer.messages) {
                if (m.startsWith(message)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The content of the showing SDK screen that holds a view of that id name, or null. */
    protected View screenWith(String idName) {
        int id = res.getWidgetViewID(idName);
        View found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(id) != null) {
                found = d.getWindow().getDecorView();
            }
        }
        return found;
    }

    /** Waits for the screen holding idName, then returns that view. */
    protected View view(String idName) {
        waitFor(() -> screenWith(idName) != null);
        View v = screenWith(idName).findViewById(res.getWidgetViewID(idName));
        assertNotNull(idName, v);
        return v;
    }

    protected void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    protected void click(String idName) {
        view(idName).performClick();
        idle(50);
    }

    protected String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Registers a new account on the register screen the login dialog leads to; the game gets it logged in. */
    protected void signUp(String name, String password) {
        com.go.SLGSanGuo2.UnityPlayerActivity.SdkLogin();
        click("register");
        type("et_account", name);
        type("et_pwd", password);
        click("login2");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
