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

/**
 * Drop-down to choose the address: province, city and area.
 */
public class AddressPop extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface SelectListener {
        void onSelected(int position, String province, String city, String area);
    }

    /** province, city, area */
    private static final String[][] REGIONS = {
            {"北京市", "北京市", "朝阳区"},
            {"上海市", "上海市", "浦东新区"},
            {"广东省", "广州市", "天河区"},
            {"浙江省", "杭州市", "西湖区"},
            {"四川省", "成都市", "武侯区"},
    };

    private SelectListener mListener;

    public AddressPop(Context context, SelectListener listener) {
        super(context);
        mListener = listener;
        String[] labels = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            labels[i] = REGIONS[i][0] + " " + REGIONS[i][1] + " " + REGIONS[i][2];
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(new ContextThemeWrapper(context, android.R.style.Theme_Light),
                android.R.layout.simple_list_item_1, labels));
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
        mListener.onSelected(position, REGIONS[position][0], REGIONS[position][1], REGIONS[position][2]);
    }
}
