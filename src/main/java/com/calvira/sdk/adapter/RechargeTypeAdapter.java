/*
 * Grid of PaymentMethod entries, each cell showing an icon loaded by Universal Image Loader and
 * its description. A cell gets a pink border when its item's select flag is set. The selection
 * lives on the models: showBackground rewrites the flags and redraws, and bindView reads them, so
 * the selection survives row recycling. The adapter uses its own inner ViewHolder instead of the
 * base one.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class RechargeTypeAdapter extends BaseListAdapter<PaymentMethod> {

    public RechargeTypeAdapter(Context context, List<PaymentMethod> list) {
        super(context, list);
    }

    /**
     * Selects every item whose type id matches that of selected and clears the rest, so items that share a
     * type id are highlighted together.
     */
    public void showBackground(PaymentMethod selected) {
        for (PaymentMethod value : list) {
            if (value.getTypeId() == selected.getTypeId())
                value.setSelect(true);
            else
                value.setSelect(false);
        }
        // One redraw after all flags are set, so every visible cell is rebound with the new
        // selection.
        notifyDataSetChanged();
    }


    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // No recycled cell is available: build one by layout name and cache its three widgets in
        // the tag.
        if (convertView == null) {
            convertView = ReflectResource.getInstance(mContext).getLayoutView("item_activity_rechargecenter_grid");

            viewHolder = new ViewHolder();
            viewHolder.tvPaymethod = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "tvPaymethod");
            viewHolder.ivIocn = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "ivIocn");
            // Kept as a plain View, since only its background is changed.
            viewHolder.recharge_view = ReflectResource.getInstance(mContext).getWidgetView(convertView, "recharge_view");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        PaymentMethod model = list.get(position);
        // The icon URL loads asynchronously into the cell's ImageView.
        ImageLoader.getInstance().displayImage(model.getIcon(), viewHolder.ivIocn);

        viewHolder.tvPaymethod.setText(model.getDescription());
        // Both branches set a background, so a recycled cell never keeps the previous item's
        // highlight.
        if (list.get(position).isSelect())
            viewHolder.recharge_view.setBackgroundResource(ReflectResource
                    .getInstance(mContext).getDrawableId("border_shape_txv_pink"));
        else
            viewHolder.recharge_view.setBackgroundResource(ReflectResource
                    .getInstance(mContext).getDrawableId("border_shape_txv_text_color"));

        return convertView;
    }

    /**
     * Widgets of one grid cell, cached so binds skip the name lookups.
     */
    public class ViewHolder {
        TextView tvPaymethod;
        ImageView ivIocn;
        View recharge_view;
    }

}
