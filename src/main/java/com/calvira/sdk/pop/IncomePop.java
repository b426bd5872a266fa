/*
 * Fixed five-row income picker. A tap closes it and hands the listener both the index and the
 * whole list, so the listener can look up the label itself.
 */
package com.calvira.sdk.pop;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down to choose the monthly income.
 */
public class IncomePop extends ListPop {

    public interface SelectListener {
        void onSelected(int position, List<String> items);
    }

    private List<String> mItems = Arrays.asList("3000元以下", "3000-5000元", "5000-10000元", "10000-20000元", "20000元以上");
    private SelectListener mListener;

    public IncomePop(Context context, SelectListener listener) {
        super(context);
        mListener = listener;
        setItems(mItems);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // Passes mItems itself, a fixed-size Arrays.asList view, so adding or removing items on it
        // throws.
        mListener.onSelected(position, mItems);
    }
}
