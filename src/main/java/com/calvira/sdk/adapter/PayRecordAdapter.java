/*
 * Shows PayRecord orders in "item_dialog_pay_record" rows with order number, price and game name.
 * A record with an end time shows that time. One without an end time shows a feedback button whose
 * text and enabled state follow acceptStatus. Tapping the button opens an edit dialog through
 * DialogManager. The contact it returns is posted with the order number through
 * OrderFeedbackControl. On the result, the record's status becomes "101" and the list is redrawn,
 * so the row comes back labelled accepted and disabled. updateListView swaps the data list.
 */
package com.calvira.sdk.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ta.utdid2.android.utils.StringUtils;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.EditCallBack;
import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.http.data.control.OrderFeedbackControl;
import com.calvira.sdk.http.data.request.OrderFeedbackRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {
    /**
     * Read by getCount, getItem and getView, and replaced wholesale by updateListView.
     */
    private ArrayList<PayRecord> payRecords;
    private Context mContext;
    /**
     * Holds only the control from the most recent submitted feedback; each submission overwrites
     * it.
     */
    private OrderFeedbackControl orderFeedbackControl;



    public PayRecordAdapter(ArrayList<PayRecord> payRecords, Context mContext) {
        this.payRecords = payRecords;
        this.mContext = mContext;
    }

    /**
     * Swaps the list reference and redraws, the same way as the constructor's list.
     */
    public void updateListView(ArrayList<PayRecord> mPayRecords){
        this.payRecords = mPayRecords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return payRecords.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids are not stable across updateListView.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
       // final so the dialog and request callbacks can reach this row's views after getView has
       // returned.
       final ViewHolder holder;
        if (view == null) {
            view=ReflectResource.getInstance(mContext).getLayoutView("item_dialog_pay_record");
            holder = new ViewHolder();
            holder.tv_orderNo = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_orderNo");
            holder.tv_rechargePrice = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_rechargePrice");
            holder.tv_orderEndTime = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_orderEndTime");
            holder.tv_gameName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_gameName");
            holder.tv_feedback =(TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"tv_feedback");
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // final so the callbacks read this record's order number and update its status.
        final PayRecord mPayRecord = payRecords.get(i);
        holder.tv_orderNo.setText(mPayRecord.getOrderNo());
        holder.tv_rechargePrice.setText(mPayRecord.getRechargePrice());
        // With no end time the order counts as open: the end-time field is hidden and the feedback
        // button shown. Both visibilities are set because a recycled row may come from the other
        // branch.
        if(StringUtils.isEmpty(mPayRecord.getOrderEndTime())){
            holder.tv_feedback.setVisibility(View.VISIBLE);
            holder.tv_orderEndTime.setVisibility(View.GONE);
            // "101" and "100" show fixed labels and disable the button, and an empty status leaves
            // it clickable. Any other status changes neither text nor enabled state, so the row
            // keeps whatever its previous bind left.
            if("101".equals(mPayRecord.getAcceptStatus())){
                holder.tv_feedback.setText("已受理");
                holder.tv_feedback.setEnabled(false);
            }
            else if("100".equals(mPayRecord.getAcceptStatus())){
                holder.tv_feedback.setText("已解决");
                holder.tv_feedback.setEnabled(false);
            }
            else if(TextUtils.isEmpty(mPayRecord.getAcceptStatus())){
                holder.tv_feedback.setText("点击反馈");
                holder.tv_feedback.setEnabled(true);
            }
            // Reattached on every bind of an open order, so the listener always acts on this row's
            // current record.
            holder.tv_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog reports the typed contact, or null when cancelled, through
                    // EditCallBack.edit.
                    DialogManager.getInstance().showEditDialog(mContext, new EditCallBack() {
                        @Override
                        public void edit(String contact) {
                            // The dialog returning null (cancelled) is treated as a failure,
                            // not as a contact. Any other string is sent as the contact.
                            if(contact == null){
                                ToastUtil.showToast("反馈失败",mContext);
                            }else{
                                //执行反馈操作
                                holder.tv_feedback.setEnabled(false);
                                // The request carries this record's order number and the contact
                                // exactly as typed.
                                OrderFeedbackRequest request = new OrderFeedbackRequest();
                                request.setOrderNo(mPayRecord.getOrderNo());
                                request.setContact(contact);
                                orderFeedbackControl = new OrderFeedbackControl(mContext, request, "", new ActionCallBack() {
                                    @Override
                                    public void onActionResult(String actionCode, Object data) {
                                        // The button stays disabled from before the post. The
                                        // record itself is marked accepted and the list redrawn,
                                        // so a row reused meanwhile shows its own order.
                                        holder.tv_feedback.setText("已受理");
                                        mPayRecord.setAcceptStatus("101");
                                        notifyDataSetChanged();
                                    }
                                });
                                // Sends the feedback. The button was disabled just before, so it
                                // cannot be tapped again while the request is pending.
                                orderFeedbackControl.onPost();
                            }
                        }
                    });

                }
            });
        }else{
            // A finished order hides the feedback button and shows its end time instead.
            holder.tv_feedback.setVisibility(View.GONE);
            holder.tv_orderEndTime.setVisibility(View.VISIBLE);
            holder.tv_orderEndTime.setText(mPayRecord.getOrderEndTime());
        }
        // Set in both branches, so a recycled row always shows the current record's game.
        holder.tv_gameName.setText(mPayRecord.getGameName());
        return view;
    }

    /**
     * Cached widgets for one row, stored as the row's tag.
     */
    public class ViewHolder {
        TextView tv_orderNo;
        TextView tv_rechargePrice;
        TextView tv_orderEndTime;
        TextView tv_gameName;
        TextView tv_feedback;
    }


    private BroadcastReceiver mGetContactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }

    };


}
