/*
 * Lists VolumeKey vouchers in "item_activity_paycenter_list" rows, each with a name and a check
 * icon. Selected rows get a gray background and the pressed check image. setSelectItemRadio
 * rewrites the select flags by id and redraws, and bindView reads those flags.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class RechargeVoucherAdapter extends BaseListAdapter<VolumeKey> {

    public RechargeVoucherAdapter(Context context, List<VolumeKey> list) {
        super(context, list);
    }

    /**
     * Selects every item whose id matches that of selected and clears all others before redrawing.
     */
    public void setSelectItemRadio(VolumeKey selected) {
        for (VolumeKey voucherInfo : list) {

            if (voucherInfo.getId() == selected.getId())
                voucherInfo.setSelect(true);
            else
                voucherInfo.setSelect(false);
        }
        // A single redraw after the loop, so rows reflect the final flags.
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        VolumeKey model = list.get(position);

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                "item_activity_paycenter_list", position);

        // The voucher name goes into the view called "recharge_chit_text".
        TextView tvName = viewHolder.getTextView("recharge_chit_text");
        tvName.setText(model.getName());
        TextView tvVouState = viewHolder.getTextView("voucher_state");
        ImageView ivCheck = viewHolder.getImageView("recharge_chit_check");

        if (list.get(position).isSelect()) {
            // The selected row's background and check image are looked up by drawable name through
            // ReflectResource.
            viewHolder.getConvertView().setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("recharge_item_gray"));
            ivCheck.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("recharge_choose_press"));

        } else {
            ivCheck.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("recharge_choose"));
            // Resource 0 removes the background, so a recycled row that was selected loses its
            // gray.
            viewHolder.getConvertView().setBackgroundResource(0);
        }
        // Cleared on every bind, so a reused row shows no leftover state text.
        tvVouState.setText("");
        return viewHolder.getConvertView();
    }
}
