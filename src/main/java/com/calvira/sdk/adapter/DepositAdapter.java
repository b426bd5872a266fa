/*
 * Binds Deposit gift entries into "item_dialog_deposit" rows through the base ViewHolder.get. Each
 * row shows the name, a validity-date line, the gift key and a logo loaded by Universal Image
 * Loader. Its button copies the key to the clipboard and shows a toast. list and mContext come
 * from BaseListAdapter, and bindView is its per-row hook.
 */
package com.calvira.sdk.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.Deposit;
import com.calvira.sdk.util.ToastUtil;

import java.util.List;

public class DepositAdapter  extends BaseListAdapter<Deposit> {

    public DepositAdapter(Context mContext, List<Deposit> list) {
        super(mContext, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {

        // final so the click listener can still read this entry when it fires later. Each bind
        // sets a new listener that replaces the one from the row's previous item, so a recycled
        // row copies the key of the deposit it now shows.
        final Deposit model = list.get(position);

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                "item_dialog_deposit",position);

        TextView recharge_chit_text = viewHolder
                .getTextView("recharge_chit_text");
        TextView txv_giftname = viewHolder.getTextView("txv_giftname");
        txv_giftname.setText(model.getName());
        TextView txv_limittime = viewHolder.getTextView("txv_limittime");
        txv_limittime.setText("有效日期:"+ model.getEndTime());
        TextView txv_convert = viewHolder.getTextView("txv_convert");
        txv_convert.setText("礼包码:"+model.getKey());

        TextView btn_ptb_recharge = viewHolder.getTextView("btn_ptb_recharge");
        btn_ptb_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // 将礼包码写到剪切板
                    ClipboardManager cmb = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // The key is placed on the clipboard as plain text through
                    // android.content.ClipboardManager.
                    cmb.setText(model.getKey());
                    ToastUtil.showToast(mContext, "礼包码已复制到剪切板",
                            Toast.LENGTH_SHORT);
            }
        });

        ImageView img_gameicon = viewHolder.getImageView("img_gameicon");

        // The logo URL is loaded asynchronously into the row's ImageView, so the icon can appear
        // after the row is returned.
        ImageLoader.getInstance().displayImage(model.getLogo(), img_gameicon);


        return viewHolder.getConvertView();
    }


}
