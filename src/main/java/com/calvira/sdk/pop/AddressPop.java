/*
 * Builds a fixed list of five region rows, each joining province, city and area with spaces. On a
 * tap it closes the popup and passes the chosen row's three parts to the listener.
 */
package com.calvira.sdk.pop;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Drop-down to choose the address: province, city and area.
 */
public class AddressPop extends ListPop {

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
            // For example, row 0 becomes "北京市 北京市 朝阳区"; labels keep the order of REGIONS, so a
            // list position indexes straight back into it.
            labels[i] = REGIONS[i][0] + " " + REGIONS[i][1] + " " + REGIONS[i][2];
        }
        setItems(labels);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        mListener.onSelected(position, REGIONS[position][0], REGIONS[position][1], REGIONS[position][2]);
    }
}
