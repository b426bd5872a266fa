/*
 * Confirmation dialog that shows a voucher's face amount and the amount it would actually deduct,
 * then reports a confirm back to the caller. The constructor stores the amounts and callback;
 * onCreate builds the view from the "dialog_offset" layout and wires the three buttons. Every
 * button closes the dialog through DialogManager, and only the confirm button then calls the
 * callback.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseNothingDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

public class OffsetDialog extends BaseNothingDialog implements View.OnClickListener {

    private View contentView;
    private TextView tvTitle;
    private TextView tvMsg;
    private Button tvCancel;
    private Button tvOk;
    private ImageView imgClose;
    private ActionCallBack confirmCallBack;
    /**
     * Both are plain strings concatenated into the message; for example "10" and "8" give a
     * message that the voucher can deduct 10 元 but actually deducts 8 元.
     */
    private String vAmount, bAmount;


    /**
     * The amounts are inserted into the message text as given; confirmCallBack may be null.
     */
    public OffsetDialog(Context context, String vAmount, String bAmount, ActionCallBack confirmCallBack) {
        super(context);
        this.confirmCallBack = confirmCallBack;
        this.vAmount = vAmount;
        this.bAmount = bAmount;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_offset");
        this.initView();
        this.initListener();
        this.setContentView(contentView);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        imgClose = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_close");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_title");
        tvMsg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "message");
        // The confirm button is the widget named "negativeButton" and the cancel button the one
        // named "positiveButton"; the labels set below follow these fields, not the widget names.
        tvOk = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "negativeButton");
        tvCancel = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "positiveButton");

        tvTitle.setText("温馨提示");
        tvOk.setText("确定");
        tvCancel.setText("取消");
        tvMsg.setText("该代金券可抵扣" + vAmount + "元,实际抵扣" + bAmount + "元,确定要使用该代金券吗？");
    }

    private void initListener() {
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == tvOk.getId()) {
            // The dialog is closed before the callback runs; the callback receives action code
            // "100" and a null result.
            DialogManager.getInstance().closeOffsetDialog();
            if (confirmCallBack != null) {
                confirmCallBack.onActionResult("100", null);
            }
        } else if (id == tvCancel.getId()) {
            DialogManager.getInstance().closeOffsetDialog();
        } else if (id == imgClose.getId()) {
            DialogManager.getInstance().closeOffsetDialog();
        }
    }
}
