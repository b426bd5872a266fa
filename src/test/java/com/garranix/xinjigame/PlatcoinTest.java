package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calvira.sdk.activity.RechargeCenterActivity;
import com.calvira.sdk.callback.PlatcoinCallBack;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Platform-coin recharge: amount and method chosen in the recharge center, then its records tab. */
public class PlatcoinTest extends GameTest {
    private final List<String> results = new ArrayList<String>();

    @Test
    public void rechargeReportsTheBillingOutcomeAndRecordsListThePaidCoins() {
        signUp("coiner01", "secret123");
        recharge("btn_50");
        waitFor(() -> results.contains("failed")); // the billing stand-in: not paid

        PayTask.setNextResultStatus("9000");
        recharge("btn_100");
        waitFor(() -> results.contains("success 100"));
        server.markPaid(server.lastOrderNo()); // the billing service tells the backend

        RechargeCenterActivity center = open();
        find(center, "btn_record").performClick();
        ListView records = find(center, "recharge_record_recyclerview");
        waitFor(() -> records.getAdapter().getCount() == 2);
        assertEquals("+100.00", price(records.getAdapter(), 0, records));
        assertEquals("+10.00", price(records.getAdapter(), 1, records)); // the sign-up gift
        assertEquals(View.VISIBLE, find(center, "ll_record").getVisibility());
    }

    private void recharge(String amountButton) {
        RechargeCenterActivity center = open();
        find(center, amountButton).performClick();
        AdapterView<?> grid = find(center, "recharge_grid");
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
        RechargeCenterActivity center = Robolectric.buildActivity(RechargeCenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("10.00", ((TextView) find(center, "txv_balance")).getText().toString());
        waitFor(() -> ((AdapterView<?>) find(center, "recharge_grid")).getCount() == 3);
        return center;
    }

    private String price(ListAdapter adapter, int row, ListView list) {
        View item = adapter.getView(row, null, list);
        return ((TextView) item.findViewById(res.getWidgetViewID("tv_rechargePrice"))).getText().toString();
    }
}
