package com.garranix.xinjigame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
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
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    /** Whether the stand-in asks for the captcha before an account registration. */
    protected boolean captcha() {
        return false;
    }

    /** What the program prints (the game's payback, the stand-in's records) is kept for the test too. */
    @Before
    public void capturePrints() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                printed.write(b);
            }
        }, true, "UTF-8"));
    }

    @After
    public void restorePrints() {
        System.setOut(stdout);
    }

    protected boolean printed(String text) {
        try {
            return printed.toString("UTF-8").contains(text);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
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
        UnityPlayerActivity.SdkLogin();
        click("register");
        type("et_account", name);
        type("et_pwd", password);
        click("login2");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));
    }

    /** Logs out what an earlier test left, registers, and closes the real-name prompt that follows. */
    protected void loggedIn(String name) {
        XJGame.logoutAccount();
        signUp(name, "secret123");
        click("recharge_close");
    }

    /** Logged in as a new player, who opens the account centre from the float button. */
    protected void openAccountCentre(String name) {
        loggedIn(name);
        floatButton().performClick();
        idle(50);
    }

    /** The SDK's float button on the game's window, or null. */
    protected View floatButton() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        for (View v : wm.getViews()) {
            if (v instanceof TextView && "账号".equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** A view of an SDK activity, by its resource name. */
    protected <V extends View> V find(Activity a, String idName) {
        return a.findViewById(res.getWidgetViewID(idName));
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
