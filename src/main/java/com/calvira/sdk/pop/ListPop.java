/*
 * Package-private base for the SDK's pickers. It owns a ListView inside a PopupWindow, registers
 * itself as the click listener, and lets subclasses fill rows with setItems and react in
 * onItemClick. show sizes the popup to the anchor's width before dropping it down.
 */
package com.calvira.sdk.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down list below an anchor; the subclass gets the row picked through onItemClick.
 */
abstract class ListPop extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mThemed;
    private ListView mListView;

    ListPop(Context context) {
        super(context);
        // Rows are inflated with a Theme_Light wrapper so the simple list item text suits the
        // white background.
        mThemed = new ContextThemeWrapper(context, android.R.style.Theme_Light);
        mListView = new ListView(context);
        mListView.setOnItemClickListener(this);
        setContentView(mListView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Focusable together with outside-touchable and a background lets a tap outside or the
        // back key dismiss the popup.
        setFocusable(true);
    }

    void setItems(List<String> items) {
        mListView.setAdapter(new ArrayAdapter<String>(mThemed, android.R.layout.simple_list_item_1, items));
    }

    void setItems(String... items) {
        setItems(Arrays.asList(items));
    }

    public void show(View anchor) {
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
    }
}
