/*
 * Lists SdkGifInfo gifts in "item_dialog_gift" rows, each with a name, a description and a claim
 * button. The button's label, enabled state and background follow the model's isGet flag. A click
 * posts a GiftGetRequest carrying the gift id through GiftGetControl. Its callback marks the model
 * claimed and redraws the list. The request and control fields hold only the objects from the
 * latest click.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.SdkGifInfo;
import com.calvira.sdk.http.data.control.GiftGetControl;
import com.calvira.sdk.http.data.request.GiftGetRequest;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;

import java.util.List;

public class GiftAdapter  extends BaseListAdapter<SdkGifInfo> {

    /**
     * Overwritten by every click, so it holds only the most recent request.
     */
    private GiftGetRequest request;
    private GiftGetControl giftGetControl;

    public GiftAdapter(Context mContext, List<SdkGifInfo> list) {
        super(mContext, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {

        // final so the click listener and the result callback can update this gift later.
        final SdkGifInfo model = list.get(position);

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                "item_dialog_gift",position);

        TextView recharge_chit_text = viewHolder
                .getTextView("recharge_chit_text");
        TextView txv_giftname = viewHolder.getTextView("txv_giftbname");
        txv_giftname.setText(model.getName());
        TextView txv_describe = viewHolder.getTextView("txv_describe");
        txv_describe.setText(model.getContent());
        // final because the result callback changes this exact button after the request returns.
        final TextView btn_get = viewHolder.getTextView("btn_get");
        // Only "1" counts as claimed. A reused row is set back to claimable for any other value.
        if("1".equals(model.getIsGet())){
            btn_get.setText("已领取");
            btn_get.setEnabled(false);
            // Drawables are looked up by resource name through ReflectResource rather than by R
            // constants.
            btn_get.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_solid_text_color"));
        }else{
            btn_get.setText("领取");
            btn_get.setEnabled(true);
            btn_get.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
        }
        // A fresh listener on each bind ties the button to the gift the row currently shows.
        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                request = new GiftGetRequest();
                // The gift is claimed by its id.
                request.setGiftKey(model.getId());
                // The callback changes the button captured at bind time, then marks the gift itself
                // and redraws the list, so a row reused meanwhile shows its own gift again.
                giftGetControl = new GiftGetControl(mContext, request, "", new ActionCallBack() {
                    @Override
                    public void onActionResult(String actionCode, Object data) {
                        ToastUtil.showToast("礼包领取成功",mContext);
                        btn_get.setText("已领取");
                        btn_get.setEnabled(false);
                        btn_get.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_solid_text_color"));
                        model.setIsGet("1");
                        notifyDataSetChanged();
                    }
                });
                // Starts the request. Nothing on the row changes until the callback runs.
                giftGetControl.onPost();
            }
        });
        return viewHolder.getConvertView();
    }


}
