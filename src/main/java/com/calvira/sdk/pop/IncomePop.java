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
 * Drop-down to choose the monthly income.
 */
public class IncomePop extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface SelectListener {
        void onSelected(int position, List<String> items);
    }

    private List<String> mItems = Arrays.asList("3000元以下", "3000-5000元", "5000-10000元", "10000-20000元", "20000元以上");
    private SelectListener mListener;

    public IncomePop(Context context, SelectListener listener) {
        super(context);
        mListener = listener;
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(new ContextThemeWrapper(context, android.R.style.Theme_Light),
                android.R.layout.simple_list_item_1, mItems));
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View anchor) {
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        mListener.onSelected(position, mItems);
    }
}
