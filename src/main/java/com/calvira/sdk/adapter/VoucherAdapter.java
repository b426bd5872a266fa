/*
 * Shows payment vouchers as list rows with a name, an expiry and a usable or unusable state.
 * getView creates or recycles a row with a ViewHolder, then measures the time until expiry. More
 * than 72 hours shows a formatted date with the first hint label; anything else shows a whole hour
 * count with the second hint label. A using flag of "0" selects the available icon and text, and
 * any other value the unavailable ones.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.entity.PayVoucher;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.DataTransformUtil;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {

    private ArrayList<PayVoucher> list;
    private Context mContext;

    public VoucherAdapter(Context context, ArrayList<PayVoucher> vouList) {
        this.mContext = context;
        this.list = vouList;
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
        if (convertView==null) {
            convertView = ReflectResource.getInstance(mContext).getLayoutView("yl_view_voucher_item");
            viewHolder = new ViewHolder();
            viewHolder.ivVoucher  = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "iv_voucher");
            viewHolder.tvVouName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,"tv_voucher_name");
            viewHolder.tvVouDate = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "tv_voucher_date");
            viewHolder.tvVouState = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,"iv_using_state");
            viewHolder.tvDatehint1 = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,"tv_date_hint1");
            viewHolder.tvDatehint2 = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,"tv_date_hint2");
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PayVoucher voucher = list.get(position);
        viewHolder.tvVouName.setText(voucher.getType_name());
        String endTime = voucher.getType_etime();
        // type_etime is a decimal count of seconds; multiplying by 1000 gives milliseconds to
        // compare with the current clock. A non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        long millisLeft = Long.valueOf(endTime)*1000l - System.currentTimeMillis();
        // Exactly 72 hours left, or fewer, falls into the hour branch.
        if (millisLeft > DataTransformUtil.hoursToMillis(72)) { //展示时间 用时间展示
            viewHolder.tvVouDate.setText(DataTransformUtil.getDateToString(Long.valueOf(voucher.getType_etime()).longValue()));
            // Both hint views are set in each branch, so a recycled row never shows the wrong
            // label.
            viewHolder.tvDatehint1.setVisibility(View.VISIBLE);
            viewHolder.tvDatehint2.setVisibility(View.GONE);
        }else{//以小时展示
            // Integer division drops the partial hour and the +1 counts it as a whole one: 5 hours
            // 30 minutes left gives 5 + 1 = 6, and exactly 3 hours gives 3 + 1 = 4.
            long hourShow = (millisLeft / DataTransformUtil.hoursToMillis(1)) + 1;
            viewHolder.tvVouDate.setText(String.valueOf(hourShow));
            viewHolder.tvDatehint1.setVisibility(View.GONE);
            viewHolder.tvDatehint2.setVisibility(View.VISIBLE);
        }
        // Only the exact string "0" counts as usable; "1", "" or any other value shows the
        // unusable icon and text.
        if(voucher.getUsing().equals("0")){ //状态
                viewHolder.ivVoucher.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("vou_unusing_icon"));
                viewHolder.tvVouState.setText("可用");
        } else {
            viewHolder.ivVoucher.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("vou_using_icon"));
            viewHolder.tvVouState.setText("不可用");
        }
        return convertView;
    }

    public class ViewHolder{//优惠券支持商品icon
        ImageView ivVoucher;
        TextView tvVouName;//优惠券名称
        TextView tvVouDate; //优惠券使用有效期
        TextView tvVouState; //优惠券状态--是否可用
        TextView tvDatehint1;
        TextView tvDatehint2;
    }
}
