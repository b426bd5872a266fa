// The start: runs the game's Android side (UnityPlayerActivity and the SDK it reaches through
// OutFace) under Robolectric, against the backend stand-in, and plays the Unity engine's part the
// way the game's scripts would: SoundSystemInitFinish() and SdkLogin().
//   mvn -B -q test-compile exec:java -Dexec.mainClass=start.GameStart -Dexec.classpathScope=test
//   ... -Dexec.arguments=--login,NAME,PASSWORD   registers that account on the SDK's register
//   screen, logs out, and logs in with it on the login screen. (Not -Dexec.args: that property
//   also replaces the arguments of the pom's exec:exec steps.)
package start;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

public class GameStart {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length >= 3 && args[0].equals("--login")) {
            System.setProperty("start.loginName", args[1]);
            System.setProperty("start.password", args[2]);
        }
        BackendServer server = BackendServer.start(0, false, false);
        // Robolectric loads the app's classes again in its own class loader, so the address is
        // handed over as a property and set on that copy of XJContants (see Run.play).
        System.setProperty("start.url", server.url());
        System.out.println("Backend stand-in at " + server.url());
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static class Run {
        private int printed;
        private int toasts;

        @Test
        public void play() throws Exception {
            XJContants.releaseUrl = System.getProperty("start.url");
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            waitFor("PlatformInterfaces.SdkInitBack:");
            idle(1000);
            printMessages();

            // The game's scripts: the sound system is ready, then they ask for the login.
            UnityPlayerActivity.SoundSystemInitFinish();
            UnityPlayerActivity.SdkLogin();
            idle(1000);
            printMessages();
            printScreen();

            String name = System.getProperty("start.loginName");
            if (name != null) {
                String password = System.getProperty("start.password");
                // A new player registers on the register screen that the login screen leads to.
                click("register");
                type("et_account", name);
                type("et_pwd", password);
                System.out.println("Registering " + name + " on the register screen");
                click("login2");
                waitFor("PlatformInterfaces.SdkLoginSuccess");
                idle(1000);
                printMessages();

                // The player logs out; the game is told and asks for the login again, and the
                // SDK offers the saved account. "Switch account" leads to the login screen.
                XJGame.logoutAccount();
                idle(1000);
                printMessages();
                click("toast_switch_accout");
                printScreen();
                type("loginaccount", name);
                type("loginpassword", password);
                System.out.println("Typed " + name + " and its password, clicking login");
                UnityPlayer.messages.clear();
                printed = 0;
                click("login");
                waitFor("PlatformInterfaces.SdkLoginSuccess");
                idle(1000);
                printMessages();
                printScreen();
            }
        }

        /** The view of that resource name on the SDK screen showing now. */
        private View find(String idName) throws InterruptedException {
            int id = ReflectResource.getInstance(UnityPlayerActivity.activityInstance).getWidgetViewID(idName);
            for (int i = 0; i < 100; i++) {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    View v = d.getWindow().getDecorView().findViewById(id);
                    if (d.isShowing() && v != null) {
                        return v;
                    }
                }
                idle(100);
            }
            throw new IllegalStateException("no screen shows " + idName);
        }

        private void type(String idName, String text) throws InterruptedException {
            ((EditText) find(idName)).setText(text);
        }

        private void click(String idName) throws InterruptedException {
            find(idName).performClick();
            idle(500);
        }

        /** Runs the main looper, its clock kept in step with real time, until msg reached Unity (max 20 s). */
        private void waitFor(String msg) throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                synchronized (UnityPlayer.messages) {
                    for (String m : UnityPlayer.messages) {
                        if (m.startsWith(msg)) {
                            return;
                        }
                    }
                }
                idle(100);
            }
            System.out.println("(no " + msg + " after 20 s)");
        }

        private void idle(long ms) throws InterruptedException {
            for (long t = 0; t < ms; t += 100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
        }

        private void printMessages() {
            synchronized (UnityPlayer.messages) {
                for (; printed < UnityPlayer.messages.size(); printed++) {
                    System.out.println("Unity got " + UnityPlayer.messages.get(printed));
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        private void printScreen() {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    System.out.println("--- screen shown by the SDK ---");
                    printTexts(d.getWindow().getDecorView());
                }
            }
        }

        private void printTexts(View v) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof EditText) {
                System.out.println("  [" + ((EditText) v).getText() + "] hint: " + ((EditText) v).getHint());
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("  " + ((TextView) v).getText());
            } else if (v instanceof ImageView && v.getId() != View.NO_ID) {
                System.out.println("  (image " + v.getResources().getResourceEntryName(v.getId()) + ")");
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    printTexts(g.getChildAt(i));
                }
            }
        }
    }
}
