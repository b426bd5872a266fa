package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class AccountSafetyTest extends GameTest {

    @Test
    public void changedPasswordLogsOutAndOnlyTheNewOneLogsIn() {
        openAccountSafety("safe01");
        click("btn_updatepwd");
        type("et_update_pwd_original_pwd", "secret123");
        type("et_update_pwd_new_pwd", "newpass456");
        type("et_update_pwd_confirm_pwd", "newpass456");
        UnityPlayer.messages.clear();
        click("btn_update_pwd_confirm");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginFail:"));
        assertEquals("密码修改成功", lastToast());

        // The saved (old) password no longer logs in: the login dialog asks for the new one.
        waitFor(() -> "密码错误".equals(lastToast()));
        assertEquals("safe01", text("loginaccount"));
        type("loginpassword", "newpass456");
        click("login");
        waitFor(() -> unityGot("PlatformInterfaces.SdkLoginSuccess:"));
    }

    @Test
    public void phoneIsBoundThenChangedWithSmsCodes() {
        openAccountSafety("safe02");
        assertEquals("未设置", text("btn_bindphone"));
        click("btn_bindphone");
        setPhone("13800138000");
        waitFor(() -> "设置成功".equals(lastToast()));
        assertEquals("13800138000", text("btn_bindphone"));

        click("btn_bindphone");
        assertEquals("您的手机号:1380****000", text("txv_phone"));
        click("btn_code");
        waitFor(() -> server.smsCode("13800138000") != null);
        type("et_code", server.smsCode("13800138000"));
        click("btn_submit");
        setPhone("13900139000");
        waitFor(() -> "更换完成".equals(lastToast()));
        assertEquals("13900139000", text("btn_bindphone"));

        // The next player to register on this device has no phone of their own yet.
        openAccountSafety("safe03");
        assertEquals("未设置", text("btn_bindphone"));
    }

    /** Fills the set-safety screen: phone, SMS code from the stand-in, confirm. */
    private void setPhone(String phone) {
        type("edt_phone", phone);
        click("btn_code");
        waitFor(() -> server.smsCode(phone) != null);
        type("edt_code", server.smsCode(phone));
        click("btn_set");
    }

    /**
     * Logs out what an earlier test left (closing its screens), registers, closes the real-name
     * prompt and goes float button -> account centre -> account safety.
     */
    private void openAccountSafety(String name) {
        openAccountCentre(name);
        click("btn_accountsafety");
    }
}
