/*
 * Fixed seven-row industry picker. A tap closes it and gives the listener the index together with
 * the full list to read the label from.
 */
package com.calvira.sdk.pop;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down to choose the industry.
 */
public class JobPop extends ListPop {

    public interface SelectListener {
        void onSelected(int position, List<String> items);
    }

    private List<String> mItems = Arrays.asList("IT/互联网", "金融", "教育", "制造业", "服务业", "学生", "其他");
    private SelectListener mListener;

    public JobPop(Context context, SelectListener listener) {
        super(context);
        mListener = listener;
        setItems(mItems);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // Hands over the shared mItems instance, not a copy.
        mListener.onSelected(position, mItems);
    }
}
