/*
 * Tests the platform-coin recharge center that XJGame.platcoin opens. open starts it with a
 * balance of "10.00" and records each callback in results. recharge picks an amount button, and
 * alipay chooses Alipay and confirms. PayTask.setNextResultStatus sets the Alipay outcome
 * beforehand, and the last test checks row recycling in RechargeMoneyAdapter directly on a
 * ListView.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calvira.sdk.activity.RechargeCenterActivity;
import com.calvira.sdk.adapter.RechargeMoneyAdapter;
import com.calvira.sdk.callback.PlatcoinCallBack;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Platform-coin recharge: amount and method chosen in the recharge center, then its records tab. */
public class PlatcoinTest extends GameTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list, which
     * open's callback fills.
     */
    private final List<String> results = new ArrayList<String>();

    @Test
    public void rechargeReportsTheBillingOutcomeAndRecordsListThePaidCoins() {
        signUp("coiner01", "secret123");
        recharge("btn_50");
        // Without a preset status the Alipay payment is not completed, so the callback reports
        // "failed".
        waitFor(() -> results.contains("failed")); // the billing stand-in: not paid

        // "9000" is the status Alipay's SDK uses for a successful payment; it applies to the next
        // payment.
        PayTask.setNextResultStatus("9000");
        recharge("btn_100");
        waitFor(() -> results.contains("success 100"));
        server.markPaid(server.lastOrderNo()); // the billing service tells the backend

        RechargeCenterActivity center = open();
        find(center, "btn_record").performClick();
        ListView records = find(center, "recharge_record_recyclerview");
        // Two records: this recharge and the coins from sign-up, newest first.
        waitFor(() -> records.getAdapter().getCount() == 2);
        assertEquals("+100.00", price(records.getAdapter(), 0, records));
        assertEquals("+10.00", price(records.getAdapter(), 1, records)); // the sign-up gift
        assertEquals(View.VISIBLE, find(center, "ll_record").getVisibility());
    }

    @Test
    public void aCustomAmountIsReadAtEachPayAndANonNumberIsRefused() {
        signUp("coiner02", "secret123");
        RechargeCenterActivity center = open();
        TextView other = find(center, "btn_other");
        other.performClick();
        // A lone "." is not an amount, so the center refuses it with a toast before any order is
        // made.
        other.setText(".");
        alipay(center);
        assertEquals("请输入正确的金额", lastToast());

        other.setText("30");
        String buildUserCoin = RequestApi.buildUserCoin;
        // Points order creation at a path the server does not serve; the finally block restores it
        // so later code uses the real endpoint.
        RequestApi.buildUserCoin = server.url() + "/api/gone.jhtml"; // this order fails: the center stays
        try {
            alipay(center);
            waitFor(() -> "网络加载失败，请稍后重试".equals(lastToast()));
        } finally {
            RequestApi.buildUserCoin = buildUserCoin;
        }
        other.setText("40");
        PayTask.setNextResultStatus("9000");
        alipay(center);
        waitFor(() -> !results.isEmpty());
        // Only the last attempt reaches a callback, so the amount is read from the field at each
        // press.
        assertEquals("[success 40]", results.toString());
    }

    @Test
    public void anAmountRowIsRecycledOnlyForItsOwnKind() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (String[] row : new String[][] {{"TextViewType", "50元"}, {"TextViewType", "100元"}, {"EditTextType", "其他金额"}}) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("type", row[0]);
            item.put("moneyText", row[1]);
            items.add(item);
        }
        RechargeMoneyAdapter adapter = new RechargeMoneyAdapter(activity, items);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        layOut(list);
        // With the middle row gone, the "other amount" row takes position 1, where a recycled view
        // from the amount row could be offered.
        items.remove(1); // the custom amount row moves up onto a recycled amount row
        adapter.notifyDataSetChanged();
        layOut(list);
        TextView custom = list.getChildAt(1).findViewById(res.getWidgetViewID("edtMoney"));
        // The row holds the input field with its hint, so it was not drawn with the plain amount
        // view.
        assertEquals("其他金额", custom.getHint().toString());
    }

    /**
     * A ListView creates child rows only after measure and layout; the fixed 480 by 800 size gives
     * room for all three rows.
     */
    private void layOut(ListView list) {
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void recharge(String amountButton) {
        RechargeCenterActivity center = open();
        find(center, amountButton).performClick();
        alipay(center);
    }

    /** Chooses Alipay and confirms. */
    private void alipay(RechargeCenterActivity center) {
        AdapterView<?> grid = find(center, "recharge_grid");
        // The loop does not stop at a match, so it would click every method named Alipay.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((PaymentMethod) grid.getItemAtPosition(i)).getName().equals("支付宝")) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        find(center, "btn_confirm").performClick();
    }

    private RechargeCenterActivity open() {
        XJGame.platcoin(activity, new PlatcoinCallBack() {
            @Override
            public void onPlatcoinSuccess(String amount) {
                results.add("success " + amount);
            }

            @Override
            public void onPlatcoinFailed() {
                results.add("failed");
            }

            @Override
            public void onPlatcoinCancel() {
                results.add("cancel");
            }
        }, "10.00");
        // Builds the activity that platcoin started and runs it through setup.
        RechargeCenterActivity center = Robolectric.buildActivity(RechargeCenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The balance passed to platcoin is shown as is.
        assertEquals("10.00", ((TextView) find(center, "txv_balance")).getText().toString());
        waitFor(() -> ((AdapterView<?>) find(center, "recharge_grid")).getCount() == 3);
        return center;
    }

    private String price(ListAdapter adapter, int row, ListView list) {
        // A null convertView makes the adapter build a fresh row, so the text does not depend on
        // which rows are on screen.
        View item = adapter.getView(row, null, list);
        return ((TextView) item.findViewById(res.getWidgetViewID("tv_rechargePrice"))).getText().toString();
    }
}
