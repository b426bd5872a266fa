/*
 * Shows recharge amount options, each a map with "type" and "moneyText" keys. A "TextViewType" row
 * shows a fixed amount. An "EditTextType" row holds an input that uses the text as its hint.
 * showBackground stores the chosen position in index and redraws, so that row gets the pink border
 * and the others the plain one. getView fills rows by position, so it expects the input row last
 * and the fixed amounts before it.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.plugin.XJEditText;

import java.util.List;
import java.util.Map;

public class RechargeMoneyAdapter extends BaseAdapter {

    /**
     * -1 means nothing is chosen: -1 is below size-1 and matches no position, so every row gets
     * the plain border.
     */
    private int index = -1;

    List<Map<String, Object>> listItems;
    private Context mContext;

    public RechargeMoneyAdapter(Context context, List<Map<String, Object>> list) {
        this.listItems = list;
        mContext = context;
    }

    //在这个方法中添加背景
    public void showBackground(int position) {
        // Example with 5 items: showBackground(2) makes row 2 pink and rows 0, 1, 3 and 4 plain.
        // showBackground(4) makes index not less than 4, so no background is touched and each row
        // keeps the border it had.
        index = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The two row layouts, so a recycled row is only handed back for a row of its own type. */
    @Override
    public int getViewTypeCount() {
        // Two row layouts, so the ListView only hands a recycled row back for a row of the same
        // type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "EditTextType" maps to 0. A map with no "type" entry makes toString
        // throw.
        return "EditTextType".equals(listItems.get(position).get("type").toString()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only the two known type strings build a row and fill its holder.
            switch (listItems.get(position).get("type").toString()){
                case "TextViewType" :
                    convertView= ReflectResource.getInstance(mContext).getLayoutView("item_activity_recharge_money_textview");
                    holder.tvMoney = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,"tvMoney");
                    holder.ll_recharge = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(convertView,"ll_recharge");
                    break;
                case "EditTextType" :
                    convertView= ReflectResource.getInstance(mContext).getLayoutView("item_activity_recharge_money_edittext");
                    holder.edtMoney = (XJEditText) ReflectResource.getInstance(mContext).getWidgetView(convertView,"edtMoney");
                    holder.ll_recharge = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(convertView,"ll_recharge");
                    break;
            }

            convertView.setTag(holder);
        } else {
            // Because of getItemViewType, a recycled view's holder already has the fields of its
            // own layout.
            holder = (ViewHolder) convertView.getTag();

        }

        // Chooses the field by position, not by type. With 4 items, positions 0 to 2 set tvMoney's
        // text and position 3 sets edtMoney's hint.
        if (position < listItems.size() - 1){
            holder.tvMoney.setText((String) listItems.get(position).get("moneyText"));
        }else{
            holder.edtMoney.setHint((String) listItems.get(position).get("moneyText"));
        }

        if (index < listItems.size() -1){
            if (index == position) {
                holder.ll_recharge.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            } else {
                holder.ll_recharge.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }
        return convertView;
    }

    /**
     * One holder class serves both layouts. Only the fields of the layout that was built are set,
     * and the other stays null.
     */
    public class ViewHolder {
        TextView tvMoney;
        XJEditText edtMoney;
        LinearLayout ll_recharge;
    }
}
