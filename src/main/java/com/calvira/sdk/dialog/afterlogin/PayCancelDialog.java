/*
 * Asks the user whether to abandon an unfinished payment, using the "dialog_normal" layout with a
 * fixed title, message and button texts. Choosing to quit closes the dialog and then tells the
 * caller through cancelCallBack. Continuing or the close icon only closes it, leaving the payment
 * flow as it was.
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

public class PayCancelDialog extends BaseNothingDialog implements View.OnClickListener {

    private View contentView;
    private TextView tvTitle;
    private TextView tvMsg;
    private Button tvCancel;
    private Button tvOk;
    private ImageView imgClose;
    /**
     * May be null, in which case quitting only closes the dialog.
     */
    private ActionCallBack cancelCallBack;

    public PayCancelDialog(Context context, ActionCallBack cancelCallBack) {
        super(context);
        this.cancelCallBack = cancelCallBack;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_normal");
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
        // The quit action sits on the widget named "negativeButton" and continuing on
        // "positiveButton", matching the labels set below.
        tvOk = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "negativeButton");
        tvCancel = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "positiveButton");

        tvTitle.setText("退出支付");
        tvMsg.setText("交易未完成，是否结束支付?");
        tvOk.setText("确定退出");
        tvCancel.setText("继续支付");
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
            // Closing happens first; the callback then gets code "100" and no result object.
            DialogManager.getInstance().closePayCancelDialog();
            if (cancelCallBack != null) {
                cancelCallBack.onActionResult("100", null);
            }
        } else if (id == tvCancel.getId()) {
            // Continuing and the close icon both only dismiss this dialog; the callback is not
            // called.
            DialogManager.getInstance().closePayCancelDialog();
        } else if (id == imgClose.getId()) {
            DialogManager.getInstance().closePayCancelDialog();
        }
    }
}
