package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class AccountCentreTest extends GameTest {

    @Test
    public void floatButtonOpensAccountCentreAndSwitchAccountGoesBackToLogin() {
        signUp("centre01", "secret123");
        click("recharge_close");
        new Instrumentation().callActivityOnPause(activity);
        assertNull(floatButton());
        new Instrumentation().callActivityOnResume(activity);

        floatButton().performClick();
        waitFor(() -> text("txv_coinbanlance").equals("10.00"));
        assertEquals("centre01", text("txv_loginname"));

        click("btn_switch_account");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginFail:"));
        click("toast_switch_accout");
        assertEquals("centre01", text("loginaccount"));
    }

    /** The SDK's floating button over the game, or null. */
    private View floatButton() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        for (View v : wm.getViews()) {
            if (v instanceof TextView && "账号".equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }
}
