/*
 * Reuses one ListPop list for three successive pickers, tracking the step in mStep and the chosen
 * year and month in fields. Each tap before the last replaces the rows, and the third tap
 * dismisses the popup and reports all three parts.
 */
package com.calvira.sdk.pop;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Drop-down to choose the birthday in three steps on the same list: year, then month, then day.
 * The parts are handed over as "1990年", "01月", "01日".
 */
public class DatePop extends ListPop {

    public interface SelectListener {
        void onSelected(int position, String year, String month, String day);
    }

    private static final int FIRST_YEAR = 1950;

    private SelectListener mListener;
    private List<String> mItems;
    /**
     * 0 means choosing the year, 1 the month and 2 the day; show resets it to 0.
     */
    private int mStep;
    private int mYear, mMonth;

    public DatePop(Context context, SelectListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public void show(View anchor) {
        List<String> years = new ArrayList<String>();
        // Years run from the current one down to FIRST_YEAR, so position 0 is the newest year.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= FIRST_YEAR; year--) {
            years.add(year + "年");
        }
        showStep(0, years);
        super.show(anchor);
    }

    private void showStep(int step, List<String> items) {
        mStep = step;
        mItems = items;
        setItems(items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mStep == 0) {
            // Reads the year from the label text, e.g. "1990年" gives 1990, because the list runs
            // backwards from the current year.
            mYear = Integer.parseInt(mItems.get(position).replace("年", ""));
            List<String> months = new ArrayList<String>();
            for (int month = 1; month <= 12; month++) {
                months.add(String.format("%02d月", month));
            }
            showStep(1, months);
        } else if (mStep == 1) {
            // Months are listed 1 to 12 in order, so position 0 is January.
            mMonth = position + 1;
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Calendar months are 0-based, hence mMonth - 1; e.g. February 2000 yields 29 day rows
            // and February 1999 yields 28.
            calendar.set(mYear, mMonth - 1, 1);
            List<String> days = new ArrayList<String>();
            for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                days.add(String.format("%02d日", day));
            }
            showStep(2, days);
        } else {
            dismiss();
            // The day label is taken as shown in the list, already formatted like "05日".
            mListener.onSelected(position, mYear + "年", String.format("%02d月", mMonth), mItems.get(position));
        }
    }
}
