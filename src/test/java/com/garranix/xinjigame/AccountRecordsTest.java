/*
 * Covers the account centre's deposit box, vouchers and recharge records, with the backend server
 * holding the orders. Each test logs a new account in through openAccountCentre. It then creates
 * data through the SDK: a redeem code, a payment started by the game's pay call, or orders sent
 * directly through RequestApi. It reads that data back from list rows. row and rowText wait for a
 * list's rows and read text views inside them by widget id name.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.activity.PayCenterActivity;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.response.AliPayResponse;
import com.go.SLGSanGuo2.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountRecordsTest extends GameTest {

    @Test
    public void redeemCodeFromDepositBoxGivesAVoucher() {
        openAccountCentre("voucher01");
        click("btn_deposit");
        View row = row("lv_deposit", 0);
        assertEquals("代金券兑换码", rowText(row, "txv_giftname"));
        // The row's button puts the gift code on the clipboard, and the row shows the same code;
        // the test reads it from the clipboard to redeem it later.
        row.findViewById(res.getWidgetViewID("btn_ptb_recharge")).performClick();
        String code = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("礼包码:" + code, rowText(row, "txv_convert"));
        click("win_back");

        click("btn_voucher");
        // The new account already holds a 5.0 voucher in the first row; redeeming the code adds a
        // 3.0 voucher as the second.
        assertEquals("5.0", rowText(row("voucher_recyclerview", 0), "txv_amount"));
        type("edit_convert", code);
        click("btn_convert");
        waitFor(() -> "代金券领取成功".equals(lastToast()));
        assertEquals("3.0", rowText(row("voucher_recyclerview", 1), "txv_amount"));
        // A code is good for one voucher only.
        click("btn_convert");
        waitFor(() -> "兑换码已使用".equals(lastToast()));
    }

    @Test
    public void unpaidOrderGetsFeedbackFromTheRechargeRecords() {
        openAccountCentre("record01");
        // The game's pay call only asks for the pay centre to start, so the test builds that
        // activity from the intent the game's activity started.
        UnityPlayerActivity.SdkPay("G1001", "http://game.example/notify", "6", "60元宝", "c1", "1");
        Activity payCenter = Robolectric.buildActivity(PayCenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        AdapterView<?> grid = payCenter.findViewById(res.getWidgetViewID("recharge_grid"));
        // Waits until the three pay methods have loaded into the grid.
        waitFor(() -> grid.getCount() == 3);
        grid.performItemClick(null, 1, 1); // 支付宝, which the stand-in leaves unpaid
        payCenter.findViewById(res.getWidgetViewID("recharge_pay")).performClick();
        // The pay centre finishing marks the point where the order has been sent.
        waitFor(payCenter::isFinishing);

        click("btn_record");
        click("btn_unfinish");
        View row = row("recharge_record_recyclerview", 0);
        // The first row of the unfinished tab is the order just made.
        assertEquals(server.lastOrderNo(), rowText(row, "tv_orderNo"));
        assertEquals("点击反馈", rowText(row, "tv_feedback"));
        row.findViewById(res.getWidgetViewID("tv_feedback")).performClick();
        type("et_contact", "QQ 123456");
        click("btn_confirm");
        // The row's label changes once the feedback is accepted.
        waitFor(() -> "已受理".equals(rowText(row, "tv_feedback")));

        // Closing and reopening the records loads them again, so the accepted label must come from
        // the server's data, not only from the old row.
        click("win_back");
        click("btn_record");
        click("btn_unfinish");
        waitFor(() -> "已受理".equals(rowText(row("recharge_record_recyclerview", 0), "tv_feedback")));
    }

    @Test
    public void aRecordsTabOpensOnItsFirstPageAfterAnotherWasPaged() throws Exception {
        openAccountCentre("record02");
        // Twelve orders are sent, and only the last is marked paid, leaving eleven unpaid.
        for (int i = 0; i < 12; i++) { // eleven unpaid orders and a paid one
            BuildOrderRequest order = new BuildOrderRequest();
            order.setAmount(6);
            order.setProductName("60元宝");
            order.setPayMethod("支付宝");
            RequestApi.pay(activity, order, AliPayResponse.class);
        }
        server.markPaid(server.lastOrderNo());

        click("btn_record");
        click("btn_unfinish");
        // Eleven unpaid orders fill two pages, so the tab opens at 1/2.
        waitFor(() -> "1/2".equals(text("txv_currentPage")));
        click("btn_nextPage");
        waitFor(() -> "2/2".equals(text("txv_currentPage")));
        // Switching to the paid tab after paging must start again at page 1: with one paid order
        // it reads 1/1, and the previous-page button is disabled.
        click("btn_success");
        waitFor(() -> "1/1".equals(text("txv_currentPage")));
        assertEquals(server.lastOrderNo(), rowText(row("recharge_record_recyclerview", 0), "tv_orderNo"));
        assertFalse(view("btn_lastPage").isEnabled());
    }

    /** The shown row at position of the list, once the list has that many rows. */
    private View row(String listId, int position) {
        ListView list = (ListView) view(listId);
        // Rows appear after the data arrives, so this waits until the list has more children than
        // the position.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * Expects a TextView under that id name inside the row; a missing view fails with a
     * NullPointerException.
     */
    private String rowText(View row, String idName) {
        return ((TextView) row.findViewById(res.getWidgetViewID(idName))).getText().toString();
    }
}
