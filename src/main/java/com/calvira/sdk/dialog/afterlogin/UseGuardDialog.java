/*
 * Full-screen page showing the usage-instructions layout under a title bar whose back arrow is
 * made visible. Both the arrow and the hardware back key close the page through DialogManager
 * rather than by dismissing it directly.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

public class UseGuardDialog extends BaseFullScreenDialog{
	private View contentView;
	private ImageView win_back;
	private TextView win_title;

	public UseGuardDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_useguard");
		setContentView(contentView);
		win_back = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		win_title = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		win_back.setVisibility(View.VISIBLE);
		win_title.setText("使用说明");
		win_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogManager.getInstance().closeUseGuardDialog();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so nothing else handles it. Any other key returns
		// false as unhandled, without being passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogManager.getInstance().closeUseGuardDialog();
			return true;
		}
		return false;
	}
}
