/*
 * Shows the account-security screen with the bound phone number and entries to bind or change the
 * phone and to change the password. The number shown comes first from the shared
 * XJContants.reBindPhone, then from the phone given by the caller, and otherwise a not-set label.
 * When the shared field is empty, initData copies the caller's phone into it. A local broadcast
 * with action "Safety" reruns initData, and the receiver is removed when the dialog detaches.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.callback.AccountCenterCallBack;
import com.calvira.sdk.callback.AccountSafetyCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 账号安全
 */
public class AccountSafetyDialog extends BaseFullScreenDialog implements View.OnClickListener {
	
	private View contentView;

	private ImageView imgBack;
	private TextView tvTtitle;

	private TextView btn_bindphone,  btn_updatepwd;
	private LinearLayout ll_updatepwd, ll_phonesafty;
	/**
	 * If non-empty, a tap opens the change-phone dialog; if empty, it opens the set-phone dialog.
	 * Both bind callbacks update it, so after one binding later taps go to the change dialog.
	 */
	private String mPhone = "";
	private LocalBroadcastManager mLocalBroadcastManager;

	private AccountCenterCallBack mCallBack;//获取手机号

	public AccountSafetyDialog(Context context, String phone, AccountCenterCallBack callBack) {
		super(context);
		mPhone = phone;
		mCallBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_account_seafety");
		setContentView(contentView);

		initView();
		initData();
		initListener();
	}

	private void initView() {

		setCancelable(true);

		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");

		tvTtitle.setText("账号安全");
		imgBack.setVisibility(View.VISIBLE);


		btn_bindphone = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_bindphone");
		btn_updatepwd = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_updatepwd");

		ll_updatepwd = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_updatepwd");
		ll_phonesafty = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_phonesafty");

		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		// Registered here and removed in onDetachedFromWindow, so each refresh broadcast only
		// reaches a dialog that is attached.
		mLocalBroadcastManager.registerReceiver(mUpdateUserInfoReceiver, new IntentFilter("Safety"));



	}
	private void initData(){

		// The shared field is checked first, so a number rebound during this session replaces the
		// one passed by the caller.
		if (!TextUtils.isEmpty(XJContants.reBindPhone)){//重新绑定显示
			btn_bindphone.setText(XJContants.reBindPhone);
		}else if (!TextUtils.isEmpty(mPhone)){//显示已绑定的手机号
			XJContants.reBindPhone=mPhone;
			btn_bindphone.setText(mPhone);
		}else {
			btn_bindphone.setText("未设置");
		}
	}

	private void initListener() {
		imgBack.setOnClickListener(this);
		btn_bindphone.setOnClickListener(this);
		btn_updatepwd.setOnClickListener(this);

		ll_phonesafty.setOnClickListener(this);
		ll_updatepwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == imgBack.getId()) {
			DialogManager.getInstance().closeAccountSafetyDialog();
		}else if (viewId == ll_phonesafty.getId()|| viewId == btn_bindphone.getId()) {
			// The change dialog gets the shared reBindPhone as the current number, not mPhone.
			if (!TextUtils.isEmpty(mPhone)){//重新绑定
				DialogManager.getInstance().showChangeSafetyDialog(
						mContext, XJContants.reBindPhone,//已经绑定手机号
						new AccountSafetyCallBack() {
							@Override
							public void accountSafety(String phone) {
								btn_bindphone.setText(phone);
								mPhone=phone;
							}
						});
			}else {
				DialogManager.getInstance().showSetSafetyDialog(mContext, new AccountSafetyCallBack() {//设置绑定
							@Override
							public void accountSafety(String phone) {
								// Shows the shared XJContants.reBindPhone rather than the
								// callback's phone argument, while mPhone takes the argument.
								btn_bindphone.setText(XJContants.reBindPhone);
								mPhone=phone;
							}
						});
			}

		}else if (viewId == btn_updatepwd.getId() || viewId == ll_updatepwd.getId()) {
			// Both the label and its row open the same password-update dialog.
			DialogManager.getInstance().showUpdatePwdDialog(mContext);

		}
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mLocalBroadcastManager.unregisterReceiver(mUpdateUserInfoReceiver);


	}

	private BroadcastReceiver mUpdateUserInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
		}
	};

}
