package com.calvira.sdk.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvira.sdk.adapter.UserGiftAdapter;
import com.calvira.sdk.entity.UserOwnGift;

import java.util.ArrayList;

/**
 * "My gifts" page of the deposit box. No request in the SDK fetches the user's gifts, so the
 * list starts (and stays) empty.
 */
public class GiftTableView extends LinearLayout {

    public GiftTableView(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new UserGiftAdapter(new ArrayList<UserOwnGift>(), context));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
