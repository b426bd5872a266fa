/*
 * Full-screen dialog that shows agreement text loaded from a raw resource. onCreate inflates the
 * layout by name through ReflectResource, reads the raw text into one string and places it in the
 * TextView. Both the back icon and the hardware Back key close the dialog through DialogManager
 * rather than dismissing it directly.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.DataTransformUtil;

import java.io.InputStream;

/**
 * 协议内容
 *
 */
public class AgreementDialog extends BaseFullScreenDialog {

	private View contentView;
	private ImageView iv_back;

	public AgreementDialog(Context context) {
		super(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_agreement");
		
		setContentView(contentView);
		
		InputStream is = ReflectResource.getInstance(mContext).openRawResource("yl_agreement");
		
		iv_back = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_back");
		// The whole raw resource is read into one string before any text is shown.
		String str_yl_protocol = DataTransformUtil.getTXT2String(is);
		TextView agreement_text = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "agreement_text");
		agreement_text.setText(str_yl_protocol);
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().closeAgreementDialog();
			}
		});
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only Back is consumed; every other key returns false without reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			DialogManager.getInstance().closeAgreementDialog();
		}
		return handled;
	}

}
