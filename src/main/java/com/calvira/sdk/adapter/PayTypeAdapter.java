/*
 * Grid adapter that shows each PaymentMethod's icon in an "item_activity_paycenter_grid" cell. It
 * uses the base ViewHolder and its setImageUrl.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class PayTypeAdapter extends BaseListAdapter<PaymentMethod> {

    public PayTypeAdapter(Context context, List<PaymentMethod> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        PaymentMethod model = list.get(position);


        // Looks up the numeric id of "ivIocn" by name on each bind, because setImageUrl takes an
        // id rather than a name.
        int ivIocn = ReflectResource.getInstance(mContext).getWidgetViewID("ivIocn");

        // setImageUrl returns the holder, so the chain ends with the holder whose convert view is
        // returned.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                "item_activity_paycenter_grid",position).setImageUrl(ivIocn,model.getIcon());
        return viewHolder.getConvertView();
    }
}
