/*
 * Renders voucher entries as list rows, styled by whether an entry belongs to game id 100, which
 * the code treats as the general type, or to a single game. getView builds or recycles a row
 * holding a ViewHolder, then sets the background and text colors and fills in the name, amount,
 * minimum spend and end time. updateListView swaps in a new list and tells the list view to
 * redraw. A static helper parses date-time strings in one fixed pattern.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.resource.ReflectResource;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VirtualSelectVoucherAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced wholesale by updateListView, so getCount and getView always read whichever list is
     * current.
     */
    private List<VolumeKey> list;

    public VirtualSelectVoucherAdapter(List<VolumeKey> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }
    public void updateListView(ArrayList<VolumeKey> lists){
        this.list=lists;
        // Without this notification the attached list view keeps drawing row counts and contents
        // from the old list.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = ReflectResource.getInstance(mContext).getLayoutView("item_activity_voucher");
            viewHolder = new ViewHolder();
            viewHolder.recharge_chit_text = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "recharge_chit_text");
            viewHolder.ll_voucher = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(convertView, "ll_voucher");
            viewHolder.txv_amount = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "txv_amount");
            viewHolder.txv_mix = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "txv_mix");
            viewHolder.txv_usetime = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "txv_usetime");
            viewHolder.txv_tag = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "txv_tag");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VolumeKey volumeKey = list.get(position);
        //名称 通用红包类型游戏ID为100
        if (100L == volumeKey.getGameId()) {
            viewHolder.ll_voucher.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("tong"));
            viewHolder.txv_amount.setTextColor(ReflectResource.getInstance(mContext).getColor("blue"));
            viewHolder.txv_mix.setTextColor(ReflectResource.getInstance(mContext).getColor("blue"));
            viewHolder.txv_tag.setTextColor(ReflectResource.getInstance(mContext).getColor("blue"));

        } else {
            viewHolder.ll_voucher.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("zhuan"));
            viewHolder.txv_amount.setTextColor(ReflectResource.getInstance(mContext).getColor("orange"));
            viewHolder.txv_mix.setTextColor(ReflectResource.getInstance(mContext).getColor("orange"));
            viewHolder.txv_tag.setTextColor(ReflectResource.getInstance(mContext).getColor("orange"));

        }

        //抵用金名称
        viewHolder.recharge_chit_text.setText(volumeKey.getGameName());
        //金额amount
        viewHolder.txv_amount.setText(volumeKey.getAmount()+"");
        //消费额度
        viewHolder.txv_mix.setText("满"+volumeKey.getMinAmount()+"可用");
        //截止日期
        viewHolder.txv_usetime.setText("截止日期:"+volumeKey.getEndTime());


        return convertView;
    }

    public class ViewHolder {
        LinearLayout ll_voucher;
        TextView recharge_chit_text;//充值红包

        //金额amount
        TextView txv_amount;

        //消费额度
        TextView txv_mix;

        //使用期限
        TextView txv_usetime;

        //标记
        TextView txv_tag;
    }

    /**
     * 将 "yyyy-MM-dd HH:mm:ss" 格式的字符串解析为日期
     *
     * @param strDate 日期字符串
     * @return 解析得到的日期，无法解析时返回 null
     */
    public static Date strToDateLong(String strDate) {
        // SimpleDateFormat keeps mutable state while parsing, so a fresh instance per call keeps
        // concurrent callers from interfering with each other.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // This overload starts at index 0 and stops at the first character it cannot use, so any
        // text after the seconds field is ignored rather than causing a failure.
        return formatter.parse(strDate, pos);

    }
}
