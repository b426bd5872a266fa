/*
 * Covers registration through the SDK's dialogs. An account name registers after the agreement is
 * viewed, and the same name is then refused. XJGame.register shows one register screen even when
 * called twice. A phone number registers with an SMS code from the server and later resets its
 * password, with a wrong code first.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.XJGame;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class RegisterTest extends GameTest {

    @Test
    public void anAccountRegistersAfterTheAgreementAndATakenNameIsRefused() throws Exception {
        UnityPlayerActivity.SdkLogin();
        click("register");
        click("tv_agreement_text");
        // The agreement screen shows the raw resource file's full text, decoded as UTF-8.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/xjres/res/raw/yl_agreement")),
                StandardCharsets.UTF_8), text("agreement_text"));
        click("iv_back");
        // Back closes the agreement screen entirely.
        assertNull(screenWith("agreement_text"));
        type("et_account", "player03");
        type("et_pwd", "secret123");
        click("login2");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));

        XJGame.logoutAccount();
        click("toast_switch_accout");
        click("register");
        UnityPlayer.messages.clear();
        type("et_account", "player03");
        type("et_pwd", "secret123");
        click("login2");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginFail:"));
        assertEquals("用户名已存在", lastToast());
        // After the refusal the register button is enabled again, so the player can retry.
        assertTrue(view("login2").isEnabled());
    }

    @Test
    public void theGamesRegisterCallOpensTheRegisterScreen() {
        final List<String> registered = new ArrayList<String>();
        RegisterCallBack callBack = new RegisterCallBack() {
            public void onRegisterSuccess(UserInfo userInfo) {
                registered.add(userInfo.getLoginName());
            }

            public void onRegisterFail() {
                registered.add("fail");
            }
        };
        XJGame.register(activity, callBack);
        idle(50);
        XJGame.register(activity, callBack); // asked again, still one register screen
        idle(50);
        int screens = 0;
        // Counts showing dialogs that contain an account field; more than one would mean the
        // second call opened another screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(res.getWidgetViewID("et_account")) != null) {
                screens++;
            }
        }
        assertEquals(1, screens);
        type("et_account", "player04");
        type("et_pwd", "secret123");
        click("login2");
        waitFor(() -> !registered.isEmpty());
        assertEquals("[player04]", registered.toString());
    }

    @Test
    public void aPhoneRegistersWithAnSmsCodeAndLaterResetsItsPasswordTheSameWay() {
        String phone = "13800138000";
        UnityPlayerActivity.SdkLogin();
        click("register");
        click("phone_reg");
        type("et_phone", phone);
        click("getPhoneCode");
        // Both must hold: the server has issued a code for the number, and the send button is
        // disabled while the SDK waits.
        waitFor(() -> server.smsCode(phone) != null && !view("getPhoneCode").isEnabled());
        type("et_code", server.smsCode(phone));
        type("et_pwd", "secret123");
        click("login2");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));

        XJGame.logoutAccount();
        click("toast_switch_accout");
        click("tv_find_pwd");
        // Kept so the test can tell when the resend has produced a new code.
        String firstCode = server.smsCode(phone);
        type("findpwd_index_et_username", phone);
        click("btn_resend_veri_code");
        waitFor(() -> !server.smsCode(phone).equals(firstCode));
        String code = server.smsCode(phone);
        // One more than the real code, wrapped and padded to six digits (for example "999999"
        // becomes "000000"), so it always differs from the real code.
        type("et_veri_code", String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click("findpwd_verify_btn_submit");
        waitFor(() -> "验证码错误".equals(lastToast()));
        type("et_veri_code", code);
        click("findpwd_verify_btn_submit");
        type("et_pwd", "newpass123");
        type("et_repwd", "newpass123");
        click("update_btn_pwd");
        // After the reset the login screen comes back with the phone number filled in.
        assertEquals(phone, text("loginaccount"));
        UnityPlayer.messages.clear();
        type("loginpassword", "newpass123");
        click("login");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));
    }
}
