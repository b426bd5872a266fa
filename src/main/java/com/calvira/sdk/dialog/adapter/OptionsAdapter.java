/*
 * Shows each saved UserInfo as one plain TextView row holding its login name. The rows are built
 * in code, styled once, and reused when the list hands back a row.
 */
package com.calvira.sdk.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.ScreenUtil;

import java.util.ArrayList;

/**
 * Rows of the saved accounts in the login dropdown, one login name per row.
 */
public class OptionsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, not a copy, so changes to it appear after notifyDataSetChanged.
     */
    private ArrayList<UserInfo> mUserInfos;

    public OptionsAdapter(Context context, ArrayList<UserInfo> userInfos) {
        mContext = context;
        mUserInfos = userInfos;
    }

    @Override
    public int getCount() {
        return mUserInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled row came from this method, which only creates TextViews.
        TextView row = (TextView) convertView;
        if (row == null) {
            int padding = ScreenUtil.dip2px(mContext, 10);
            row = new TextView(mContext);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(0xFF333333);
            row.setBackgroundColor(Color.WHITE);
        }
        // Only the text changes per row, so a recycled row keeps its styling; a null login name
        // shows as empty text.
        row.setText(mUserInfos.get(position).getLoginName());
        return row;
    }
}
