/*
 * Shows a cancelled-payment notice whose close button dismisses it through DialogManager. When the
 * dialog leaves the window, it reports action code "100" with null data to the callback given to
 * the constructor.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseNothingDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 取消支付界面
 */
public class CancelPayOverDialog extends BaseNothingDialog {

	private View contentView;
	private Button btCancel;
    private ActionCallBack mActionCallBack;
	public CancelPayOverDialog(Context context,ActionCallBack actionCallBack) {
		super(context);
		// Must not be null, because onDetachedFromWindow calls it without a check.
		mActionCallBack=actionCallBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_cancel_pay_over");
		setContentView(contentView);
		initView();
	}

	private void initView() {
		btCancel = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "alert_dialog_btn_close");
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().closeCancelPayOverDialog();
			}
		});
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// This runs on each detach, so the callback fires however the dialog was dismissed, not
		// only from the close button.
		mActionCallBack.onActionResult("100",null);
	}
}
