package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvira.sdk.activity.PayCenterActivity;
import com.calvira.sdk.entity.PaymentMethod;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.shengpay.express.smc.ExpressSmcClientActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** An order from the game through the pay center to the game's payback (printed by UnityPlayerActivity). */
public class PayTest extends GameTest {

    @Test
    public void voucherAndCoinsPayTheWholeOrder() {
        signUp("payer01", "secret123");
        PayCenterActivity pay = payCenter("G1001", "10");
        assertEquals("10.00", ((TextView) find(pay, "ptb_balance")).getText().toString());
        AdapterView<?> vouchers = find(pay, "recharge_chit_list");
        assertEquals(2, vouchers.getAdapter().getCount()); // "none" and the new player's voucher

        choose(pay, "支付宝");
        vouchers.performItemClick(null, 1, 1);
        find(pay, "recharge_platcoin_check").performClick();
        assertEquals("0.0", ((TextView) find(pay, "recharge_sum")).getText().toString());
        find(pay, "recharge_pay").performClick();
        waitFor(() -> printed("payback ----> success = 0 = 10="));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void unpaidAlipayAndShengpayReachTheGameAsFailed() {
        signUp("payer02", "secret123");
        PayCenterActivity pay = payCenter("G2001", "6");
        choose(pay, "支付宝");
        find(pay, "recharge_pay").performClick();
        waitFor(() -> printed("payback ----> failed = 1 = 6="));

        PayCenterActivity pay2 = payCenter("G2002", "7");
        choose(pay2, "盛付通");
        find(pay2, "recharge_pay").performClick();
        ShadowActivity shadow = shadowOf(pay2);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent toShengpay = shadow.getNextStartedActivityForResult().intent;
        Activity smc = Robolectric.buildActivity(ExpressSmcClientActivity.class, toShengpay).create().get();
        shadow.receiveResult(toShengpay, shadowOf(smc).getResultCode(), shadowOf(smc).getResultIntent());
        waitFor(() -> printed("payback ----> failed = 1 = 7="));
    }

    @Test
    public void wechatLeavesTheOrderOpenAndClosingCancelsIt() {
        signUp("payer03", "secret123");
        PayCenterActivity pay = payCenter("G3001", "8");
        choose(pay, "微信");
        find(pay, "recharge_pay").performClick();
        waitFor(() -> !ShadowLog.getLogsForTag("PayPlugin").isEmpty());
        assertFalse(pay.isFinishing());

        find(pay, "iv_back").performClick();
        click("negativeButton");
        waitFor(() -> printed("payback ----> cancel = 2 = 8="));
        assertTrue(pay.isFinishing());
    }

    /** The game orders; the pay center it opens is shown once methods, vouchers and coins are loaded. */
    private PayCenterActivity payCenter(String orderNo, String money) {
        UnityPlayerActivity.SdkPay(orderNo, server.url() + "/notify", money, "gems", "extra", "gem" + money);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), intent.getComponent().getClassName());
        final PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        waitFor(() -> ((AdapterView<?>) find(pay, "recharge_grid")).getCount() == 3
                && ((AdapterView<?>) find(pay, "recharge_chit_list")).getCount() > 0
                && find(pay, "rl_ptb_exlusive").getVisibility() == View.VISIBLE);
        return pay;
    }

    private void choose(PayCenterActivity pay, String method) {
        AdapterView<?> grid = find(pay, "recharge_grid");
        for (int i = 0; i < grid.getCount(); i++) {
            if (((PaymentMethod) grid.getItemAtPosition(i)).getName().equals(method)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no pay method " + method);
    }
}
