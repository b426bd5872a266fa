package com.calvira.sdk.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvira.sdk.adapter.VoucherAdapter;
import com.calvira.sdk.entity.PayVoucher;

import java.util.ArrayList;

/**
 * "My vouchers" page of the deposit box. No request in the SDK fetches these vouchers, so the
 * list starts (and stays) empty.
 */
public class VoucherTableView extends LinearLayout {

    public VoucherTableView(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new VoucherAdapter(context, new ArrayList<PayVoucher>()));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
