/*
 * Shows a list of CoinHistory records in a ListView, one row per record, with the order number,
 * recharge price and end time. Each row is built by name from the "item_dialog_pay_record" layout
 * through ReflectResource. Its widgets are cached in a ViewHolder kept as the row's tag, so a
 * recycled row skips the lookups. updateListView swaps the whole list and redraws. The game-name
 * field of that shared layout is hidden on every bind.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.CoinHistory;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;

public class CoinHistoryAdapter extends BaseAdapter {
    private ArrayList<CoinHistory> coinHistories;
    private Context mContext;

    public CoinHistoryAdapter(ArrayList<CoinHistory> coinHistories, Context mContext) {
        this.coinHistories = coinHistories;
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference rather than merging into it, then calls notifyDataSetChanged so
     * the ListView calls getCount and getView again. After this, the list given to the constructor
     * is no longer read.
     */
    public void updateListView(ArrayList<CoinHistory> mcoinHistories){
        this.coinHistories = mcoinHistories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coinHistories.size();
    }

    @Override
    public Object getItem(int i) {
        return coinHistories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it names a slot and not a record, and it changes meaning
        // after updateListView.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing can be recycled. Every row built here gets its holder as its
        // tag, which is what lets the else branch cast getTag safely.
        if (view == null) {
            view= ReflectResource.getInstance(mContext).getLayoutView("item_dialog_pay_record");
            holder = new ViewHolder();
            holder.tv_orderNo = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_orderNo");
            holder.tv_rechargePrice = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_rechargePrice");
            holder.tv_orderEndTime = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_orderEndTime");
            holder.tv_gameName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_gameName");
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on each bind, recycled or new, because this adapter never fills the game name that
        // the shared layout provides.
        holder.tv_gameName.setVisibility(View.GONE);
        CoinHistory mCoinHistory = coinHistories.get(i);

        holder.tv_orderNo.setText(mCoinHistory.getCurrency_no());
        holder.tv_rechargePrice.setText(mCoinHistory.getRecharge_price());
        holder.tv_orderEndTime.setText(mCoinHistory.getEndTime());
        return view;
    }

    /**
     * Caches the four TextViews found by name, so each bind only sets text.
     */
    public class ViewHolder {
        TextView tv_orderNo;
        TextView tv_rechargePrice;
        TextView tv_orderEndTime;
        TextView tv_gameName;
    }
}
