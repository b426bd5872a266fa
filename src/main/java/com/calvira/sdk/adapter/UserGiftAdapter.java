/*
 * Binds a user's owned gifts to list rows showing a game logo, gift name, key, end time and a copy
 * button. getView inflates a named layout through ReflectResource only when no recycled row
 * exists, caches the widgets in a ViewHolder stored as the view tag, and then refills them from
 * the entry at that position on every call. Tapping the copy button puts the row's gift key on the
 * system clipboard and shows a short toast.
 */
package com.calvira.sdk.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.entity.UserOwnGift;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;

import java.util.ArrayList;

public class UserGiftAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView always read the caller's list at its current
     * size.
     */
    private ArrayList<UserOwnGift> mUserGiftList;
    private Context mContext;

    public UserGiftAdapter(ArrayList<UserOwnGift> userGiftList, Context context) {
        this.mUserGiftList = userGiftList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mUserGiftList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserGiftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so widgets are looked up by
        // resource name once and cached; recycled rows take the holder from their tag instead.
        if (convertView == null) {
            convertView = ReflectResource.getInstance(mContext).getLayoutView("yl_view_gift_item");
            viewHolder = new ViewHolder();
            viewHolder.ivGameLogo = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "iv_game_logo");
            viewHolder.tvGiftName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "tv_gift_name");
            viewHolder.tvGiftKey = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "tv_giftkey");
            viewHolder.tvDate = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "tv_date");
            viewHolder.btnCopy = (Button) ReflectResource.getInstance(mContext).getWidgetView(convertView, "btn_copy");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserOwnGift userOwnGift = mUserGiftList.get(position);
        // Every widget is refilled on each bind because a recycled row still shows the previous
        // entry's image and text.
        ImageLoader.getInstance().displayImage(userOwnGift.getGame_logo(), viewHolder.ivGameLogo);
        viewHolder.tvGiftName.setText(userOwnGift.getGift_name());
        viewHolder.tvGiftKey.setText("激活码:" + userOwnGift.getGift_key());
        viewHolder.tvDate.setText("截止日期:" + userOwnGift.getGift_etime());
        // Copied into a final local so the listener captures this row's key; the listener is
        // replaced on each bind, so a recycled row never copies an earlier entry's key.
        final String giftKey = userOwnGift.getGift_key();
        viewHolder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(giftKey);
                ToastUtil.showToast(mContext, "礼包码已复制到剪切板", Toast.LENGTH_SHORT);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView ivGameLogo;
        TextView tvGiftName;
        TextView tvGiftKey;
        TextView tvDate;
        Button btnCopy;
    }
}
