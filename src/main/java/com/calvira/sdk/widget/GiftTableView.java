/*
 * Builds a full-size list of the player's gifts and fills it from a deposit request sent as the
 * view is created. The list and its adapter start empty; the control's callback appends one
 * UserOwnGift per Deposit in the response, then refreshes the adapter once.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvira.sdk.adapter.UserGiftAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.Deposit;
import com.calvira.sdk.entity.UserOwnGift;
import com.calvira.sdk.http.data.base.BaseRequest;
import com.calvira.sdk.http.data.control.DepositControl;
import com.calvira.sdk.http.data.response.DepositResponse;

import java.util.ArrayList;

/**
 * "My gifts" page of the deposit box: the player's gift codes (getGiftByUserNo).
 */
public class GiftTableView extends LinearLayout {

    public GiftTableView(Context context) {
        super(context);
        ListView listView = new ListView(context);
        // The same list object is held by the adapter and written by the callback, so appending to
        // it changes what the view shows.
        final ArrayList<UserOwnGift> gifts = new ArrayList<UserOwnGift>();
        final UserGiftAdapter adapter = new UserGiftAdapter(gifts, context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The request starts right away from the constructor, with an empty BaseRequest.
        new DepositControl(context, new BaseRequest(), "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                // The callback treats data as a DepositResponse; any other type would throw here.
                for (Deposit deposit : ((DepositResponse) data).getData()) {
                    gifts.add(new UserOwnGift(deposit.getLogo(), deposit.getName(), deposit.getKey(), deposit.getEndTime()));
                }
                // One refresh after the whole batch rather than one per row.
                adapter.notifyDataSetChanged();
            }
        }).onPost();
    }
}
