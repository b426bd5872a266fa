/*
 * Runs game orders from UnityPlayerActivity.SdkPay through PayCenterActivity and checks the
 * payback line UnityPlayerActivity prints. Each line has the form "payback ----> status = code =
 * amount=". payCenter starts an order and waits until its screen has loaded, choose picks a
 * payment method by its shown name, and answerPaymentPage plays an external payment activity and
 * returns its result. The tests cover payment by a voucher plus coins, unpaid external methods,
 * closing the center, and a voucher worth more than the order.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.activity.PayCenterActivity;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.manager.DialogManager;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.shengpay.express.smc.ExpressSmcClientActivity;
import com.switfpass.pay.activity.PayStandInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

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
        // Position 1 is the new player's voucher, after the "none" entry.
        vouchers.performItemClick(null, 1, 1);
        find(pay, "recharge_platcoin_check").performClick();
        // With the voucher and the coins applied, nothing of the 10 remains to be paid.
        assertEquals("0.0", ((TextView) find(pay, "recharge_sum")).getText().toString());
        find(pay, "recharge_pay").performClick();
        waitFor(() -> printed("payback ----> success = 0 = 10="));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void unpaidAlipayShengpayAndWechatReachTheGameAsFailed() {
        signUp("payer02", "secret123");
        PayCenterActivity alipayCenter = payCenter("G2001", "6");
        choose(alipayCenter, "支付宝");
        find(alipayCenter, "recharge_pay").performClick();
        // Each unpaid method reaches the game as "failed" with code 1 and its own amount, 6, 7 and
        // 8 here.
        waitFor(() -> printed("payback ----> failed = 1 = 6="));

        PayCenterActivity shengpayCenter = payCenter("G2002", "7");
        choose(shengpayCenter, "盛付通");
        find(shengpayCenter, "recharge_pay").performClick();
        answerPaymentPage(shengpayCenter, ExpressSmcClientActivity.class);
        waitFor(() -> printed("payback ----> failed = 1 = 7="));

        PayCenterActivity wechatCenter = payCenter("G2003", "8");
        choose(wechatCenter, "微信");
        find(wechatCenter, "recharge_pay").performClick();
        answerPaymentPage(wechatCenter, PayStandInActivity.class);
        waitFor(() -> printed("payback ----> failed = 1 = 8="));
        assertTrue(wechatCenter.isFinishing());
    }

    @Test
    public void closingThePayCenterCancelsTheOrder() {
        signUp("payer03", "secret123");
        PayCenterActivity pay = payCenter("G3001", "8");
        find(pay, "iv_back").performClick();
        // Confirms the close prompt; the game then gets "cancel" with code 2.
        click("negativeButton");
        waitFor(() -> printed("payback ----> cancel = 2 = 8="));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aRedeemedVoucherWorthMoreThanTheOrderAsksBeforeItPays() {
        signUp("payer04", "secret123");
        // The code from the deposit box (存号箱), redeemed on the voucher screen, as the account centre opens them.
        DialogManager.getInstance().showDepositDialog(activity);
        ListView codes = (ListView) view("lv_deposit");
        // The deposit list fills in the background, so the test waits for its first row before
        // pressing its button.
        waitFor(() -> codes.getChildCount() > 0);
        codes.getChildAt(0).findViewById(res.getWidgetViewID("btn_ptb_recharge")).performClick(); // copies the code
        DialogManager.getInstance().showMyVoucherDialog(activity);
        type("edit_convert", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        click("btn_convert");
        waitFor(() -> "代金券领取成功".equals(lastToast()));

        PayCenterActivity pay = payCenter("G4001", "2");
        choose(pay, "支付宝");
        AdapterView<?> vouchers = find(pay, "recharge_chit_list");
        // Three entries: "none", the sign-up voucher and the redeemed code.
        waitFor(() -> vouchers.getCount() == 3);
        vouchers.performItemClick(null, 2, 2); // the redeemed voucher: 3 yuan, no minimum spend
        // Noted so the test can prove that declining the prompt creates no new order.
        String ordered = server.lastOrderNo();
        find(pay, "recharge_pay").performClick();
        click("positiveButton"); // 取消
        assertEquals(ordered, server.lastOrderNo());
        find(pay, "recharge_pay").performClick();
        // The voucher is worth 3.0 against an order of 2, so only 2 is deducted and the player is
        // asked to confirm.
        assertEquals("该代金券可抵扣3.0元,实际抵扣2元,确定要使用该代金券吗？", text("message"));
        click("negativeButton"); // 确定
        waitFor(() -> printed("payback ----> success = 0 = 2="));
    }

    /** The game orders; the pay center it opens is shown once methods, vouchers and coins are loaded. */
    private PayCenterActivity payCenter(String orderNo, String money) {
        // The notify URL points at the test server; the last argument is built from the amount,
        // for example "gem10".
        UnityPlayerActivity.SdkPay(orderNo, server.url() + "/notify", money, "gems", "extra", "gem" + money);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), intent.getComponent().getClassName());
        final PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        // The center is only usable once all three parts have loaded: three payment methods, at
        // least one voucher entry, and the coin row shown.
        waitFor(() -> ((AdapterView<?>) find(pay, "recharge_grid")).getCount() == 3
                && ((AdapterView<?>) find(pay, "recharge_chit_list")).getCount() > 0
                && find(pay, "rl_ptb_exlusive").getVisibility() == View.VISIBLE);
        return pay;
    }

    /** Plays the payment page the pay center started for a result, and hands its answer back. */
    private void answerPaymentPage(PayCenterActivity pay, Class<? extends Activity> page) {
        ShadowActivity shadow = shadowOf(pay);
        // Waits until the center has started an activity for a result whose class is the expected
        // page, since it is started in the background.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null && page.getName()
                .equals(shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        // Only create runs, which is enough for the page to set its result; that code and intent
        // are then handed back to the center as its activity result.
        Activity answered = Robolectric.buildActivity(page, intent).create().get();
        shadow.receiveResult(intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    private void choose(PayCenterActivity pay, String method) {
        AdapterView<?> grid = find(pay, "recharge_grid");
        for (int i = 0; i < grid.getCount(); i++) {
            if (((PaymentMethod) grid.getItemAtPosition(i)).getName().equals(method)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // Reached only when no method has this name, so the test fails with that name.
        throw new AssertionError("no pay method " + method);
    }
}
