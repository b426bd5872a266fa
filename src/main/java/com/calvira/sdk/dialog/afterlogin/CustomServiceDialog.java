/*
 * Shows the customer-service page under a titled header whose back button closes it through
 * DialogManager, and removes float windows while it is attached.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.resource.ReflectResource;

public class CustomServiceDialog extends BaseFullScreenDialog implements View.OnClickListener{

	private View contentView;
	private ImageView imgBack;
	private TextView tvTtitle;
	
	public CustomServiceDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext)
				.getLayoutView("dialog_customservice");
		setContentView(contentView);
		initView();
		initListener();
	}

	private void initView() {
		// Lets the back key dismiss the dialog as well as the header's back button.
		setCancelable(true);
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		// The title and back arrow are the shared win_title and win_back views of the layout, and
		// the back arrow is made visible here.
		tvTtitle.setText("客服中心");
		imgBack.setVisibility(View.VISIBLE);
	}
	
	private void initListener() {
		imgBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == imgBack.getId()) {
			DialogManager.getInstance().closeCustomServiceDialog();
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		FloatWindowManager.getInstance().releaseAllViews(); // 删除显示的浮点窗口
	}
	
	@Override
	public void onDetachedFromWindow() {
		// Only calls super; nothing here shows a float window again after the dialog closes.
		super.onDetachedFromWindow();
	}
}
