/*
 * Runs the first step of changing the account's bound phone: it masks and shows the current
 * number, sends a verification code to it and checks the code the user enters. A passed check
 * opens the set-safety dialog and closes this one. When that dialog reports a new number, the
 * number is broadcast locally, stored in XJContants.reBindPhone and passed to the caller's
 * AccountSafetyCallBack. The caller is also given XJContants.reBindPhone on every detach, so it
 * can be called more than once per change.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.AccountSafetyCallBack;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.ValidVerifyControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;
import com.calvira.sdk.widget.plugin.XJEditText;

public class ChangeSafetyDialog extends BaseFullScreenDialog implements View.OnClickListener{

	private View contentView;
	private ImageView imgBack;
	private TextView tvTtitle;
	
	private TextView txv_phone;
	private XJEditText et_code;// 验证码输入框
	private TimeTextView btGetCode;
	private Button btn_submit;
	
	/**
	 * mPhone is the current number given by the caller and is used for both requests; phone holds
	 * the new number once the set-safety dialog reports it.
	 */
	private String mPhone = "";
	private String phone = "";
	//用户输入验证码
	private String code;
	
	// 获取验证码
	private VerifyCodeControl verifyCodeControl;
	private VerifyCodeRequest verifyCodeRequest;
	private ValidVerifyControl validVerifyControl; //检验验证码
	private ValidVerifyCodeRequest validVerifyCodeRequest;
	
	private AccountSafetyCallBack mCallBack;
	
	public ChangeSafetyDialog(Context context,String phone,AccountSafetyCallBack callBack) {
		super(context);
		this.mPhone = phone;
		this.mCallBack = callBack;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext)
				.getLayoutView("dialog_change_safety");
		setContentView(contentView);
		initView();
		initListener();
		initCallBack();
	}
	
	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "win_back");
		tvTtitle = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "win_title");
		tvTtitle.setText("更换安全手机");
		imgBack.setVisibility(View.VISIBLE);
		txv_phone = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_phone");
		if(!TextUtils.isEmpty(mPhone)){
			// Masks the characters at indexes 4 to 7, which needs at least 8 characters; for
			// example 13812345678 becomes 1381****678.
			String maskedPhone = mPhone.replace(mPhone.substring(4, 8), "****");
			txv_phone.setText("您的手机号:" + maskedPhone);}
		btGetCode = (TimeTextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_code");
		et_code = (XJEditText)ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_code");
		btn_submit = (Button)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_submit");
	}
	
	private void initListener() {
		imgBack.setOnClickListener(this);
		btGetCode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}
	
	private void initCallBack(){
		verifyCodeRequest = new VerifyCodeRequest();
		// btGetCode is handed to the control, and the empty callback means a sent code needs no
		// further action here.
		verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest,"验证码获取中...", btGetCode, new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
			}
		});
		validVerifyCodeRequest = new ValidVerifyCodeRequest();
		validVerifyControl = new ValidVerifyControl(mContext, validVerifyCodeRequest,"验证码检验中...", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				// The set-safety dialog is opened before this one is closed; its callback outlives
				// this dialog and still updates phone and calls mCallBack.
				DialogManager.getInstance().showSetSafetyDialog(mContext, new AccountSafetyCallBack() {
					@Override
					public void accountSafety(String newPhone) {
						// The local "Safety" broadcast tells in-process receivers the number
						// changed. The new number is kept in XJContants.reBindPhone and handed
						// to this dialog's caller.
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("Safety"));
						ToastUtil.showToast("更换完成", mContext);
						phone = newPhone;
						XJContants.reBindPhone = phone;
						mCallBack.accountSafety(phone);
					}
				});
				DialogManager.getInstance().closeChangeSafetyDialog();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id == imgBack.getId()) {
			DialogManager.getInstance().closeChangeSafetyDialog();
		}else if (id == btGetCode.getId()) {
			getCode();
			 // Focus moves to the code box right after the request is posted so the user can type
			 // the code.
			 et_code.requestFocus();
		}else if(id == btn_submit.getId()){
			submit();
		}
	}
	
	/**
	 * 发送验证码
	 */
	private void getCode() {
		verifyCodeRequest.setPhone(mPhone);
		verifyCodeRequest.setTypeId(1);
		verifyCodeControl.onPost();
	}
	
	private void submit(){
		// Spaces around the input are trimmed, so a code made only of spaces counts as empty.
		code = et_code.getText().toString().trim();
		if(TextUtils.isEmpty(code)){
			ToastUtil.showToast("验证码不为为空", mContext);
		}else{
			validVerifyCodeRequest.setPhone(mPhone);
			validVerifyCodeRequest.setKeyCode("");
			validVerifyCodeRequest.setCode(code);
			validVerifyControl.onPost();
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Runs on every detach, including the close right after a passed check and before any new
		// number is set, so the caller first receives the current XJContants.reBindPhone and later
		// the new number from the set-safety callback.
		mCallBack.accountSafety(XJContants.reBindPhone);
	}
}
