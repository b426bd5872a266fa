/*
 * Builds a full-size list of the player's vouchers and fills it from a volume request with an
 * empty pid, sent as the view is created. The callback turns each voucher's yyyy-MM-dd end date
 * into epoch seconds as text, pairs it with the name and "0" in a PayVoucher, and refreshes the
 * adapter once after the loop.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvira.sdk.adapter.VoucherAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.PayVoucher;
import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.http.data.control.GetVolumeControl;
import com.calvira.sdk.http.data.request.GetVolumeRequest;
import com.calvira.sdk.http.data.response.GetVolumeResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * "My vouchers" page of the deposit box: the player's usable vouchers (getVolumeByUserNo), each
 * with its end date in seconds since 1970.
 */
public class VoucherTableView extends LinearLayout {

    public VoucherTableView(Context context) {
        super(context);
        ListView listView = new ListView(context);
        final ArrayList<PayVoucher> vouchers = new ArrayList<PayVoucher>();
        final VoucherAdapter adapter = new VoucherAdapter(context, vouchers);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GetVolumeRequest request = new GetVolumeRequest();
        // The request asks with an empty pid.
        request.setPid("");
        new GetVolumeControl(context, request, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                // Parses in the default time zone, so the seconds are local midnight: in a UTC+8
                // zone 1970-01-02 gives 57600.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                for (VolumeKey key : ((GetVolumeResponse) data).getData()) {
                    try {
                        // Milliseconds divided by 1000 give whole seconds as text.
                        String etime = String.valueOf(format.parse(key.getEndTime()).getTime() / 1000L);
                        vouchers.add(new PayVoucher(key.getName(), etime, "0"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }).onPost();
    }
}
