/*
 * Two-row popup whose tap closes it and reports only the row index, leaving the caller to map it
 * to a label.
 */
package com.calvira.sdk.pop;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Drop-down to choose the sex: position 0 = 男, 1 = 女.
 */
public class AllSexPop extends ListPop {

    public interface SelectListener {
        void onSelected(int position);
    }

    private SelectListener mListener;

    public AllSexPop(Context context, SelectListener listener) {
        super(context);
        mListener = listener;
        setItems("男", "女");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the popup before reporting, so the listener runs with it already dismissed.
        dismiss();
        mListener.onSelected(position);
    }
}
