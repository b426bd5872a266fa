/*
 * Collects a phone number and a verification code, has the server check the code, then binds the
 * phone to the account. Clicks drive a chain of three requests. getCode posts a code request. next
 * posts a validation request, whose success callback runs doBindPhone. The bind callback records
 * the phone and closes the dialog. The isSuccess flag and the static XJContants.reBindPhone are
 * shared between that callback and onDetachedFromWindow. onDetachedFromWindow reports the bound
 * phone to the caller only after the dialog has left the window.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.AccountSafetyCallBack;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.BindControl;
import com.calvira.sdk.http.data.control.ValidVerifyControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.BindRequest;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;
import com.calvira.sdk.widget.plugin.XJEditText;

public class SetSafetyDialog extends BaseFullScreenDialog implements View.OnClickListener{
	private View contentView;
	private ImageView imgBack;
	private TextView tvTtitle;
	/**
	 * Passed into VerifyCodeControl inside initCallBack, so it must already be looked up by
	 * initView when that runs.
	 */
	private TimeTextView btGetCode;
	private Button btn_set;
	private XJEditText edt_code;
	private XJEditText edt_phone;
	
	private VerifyCodeControl verifyCodeControl;
	private VerifyCodeRequest verifyCodeRequest;
	private ValidVerifyControl validVerifyControl;
	private ValidVerifyCodeRequest validVerifyCodeRequest;
	private BindControl bindControl;
	private BindRequest bindRequest;
	private AccountSafetyCallBack mCallBack;
	/**
	 * Set only by the bind callback; it gates the report to mCallBack on detach, so closing
	 * through the back arrow before a bind reports nothing.
	 */
	private boolean isSuccess = false;

	/**
	 * callBack is called on detach after a successful bind without a null check, so it must be
	 * non-null whenever a bind can succeed.
	 */
	public SetSafetyDialog(Context context,AccountSafetyCallBack callBack) {
		super(context);
		this.mCallBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_set_safety");
		setContentView(contentView);
		// initView must come first because initCallBack hands btGetCode to VerifyCodeControl.
		// Listeners are attached last so no click can reach a control that does not exist yet.
		initView();
		initCallBack();
		initListener();
	}

	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		tvTtitle.setText("设置安全手机");
		imgBack.setVisibility(View.VISIBLE);
		btGetCode = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_code");
		btn_set = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_set");
		edt_code = (XJEditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "edt_code");
		edt_phone = (XJEditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "edt_phone");
		CheckUtil.inputFilterSpace(edt_code);
		CheckUtil.inputFilterSpace(edt_phone);
	}
	
	private void initListener(){
		imgBack.setOnClickListener(this);
		btGetCode.setOnClickListener(this);
		btn_set.setOnClickListener(this);
	}
	
	private void initCallBack(){
		bindRequest = new BindRequest();
		// On a bind result this stores the trimmed phone in the static XJContants.reBindPhone and
		// sets isSuccess before closing. onDetachedFromWindow reads both afterwards.
		bindControl = new BindControl(mContext, bindRequest, "", new ActionCallBack() {
			
			@Override
			public void onActionResult(String actionCode, Object data) {
				ToastUtil.showToast("设置成功", mContext);
				isSuccess = true;
				XJContants.reBindPhone = edt_phone.getText().toString().trim();
				DialogManager.getInstance().closeSetSafetyDialog();
			}
		});
		verifyCodeRequest = new VerifyCodeRequest();
		verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", btGetCode, new ActionCallBack() {
			
			@Override
			public void onActionResult(String actionCode, Object data) {
			}
		});
		validVerifyCodeRequest = new ValidVerifyCodeRequest();
		// The validation result is the only path to doBindPhone; no click posts the bind request
		// directly.
		validVerifyControl = new ValidVerifyControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {
			
			@Override
			public void onActionResult(String actionCode, Object data) {
				doBindPhone();
			}
		});
	}
	
	/**
	 * An empty phone gets its own message before the format check. A phone that passes both checks
	 * is sent in the code request with type id 2.
	 */
	private void getCode(){
		String phone = edt_phone.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showToast("绑定手机不能为空", mContext);
			return;
		}
		if(!CheckUtil.isPhoneNumberValid(phone)){
			ToastUtil.showToast("请输入正确的手机号", mContext);
			return;
		}
		verifyCodeRequest.setPhone(phone);
		verifyCodeRequest.setTypeId(2);
		verifyCodeControl.onPost();
	}

	/**
	 * First step of the set flow. It checks the phone format, then the code:
	 * CheckUtil.checkCodeVaild returns a message to show, and an empty message means the code
	 * passed. It then posts the validation request.
	 */
	private void next() {
		String pone = edt_phone.getText().toString().trim();
		if (!CheckUtil.isPhoneNumberValid(pone)) {
			ToastUtil.showToast("请输入正确的手机号", mContext);
			return;
		}
		String code = edt_code.getText().toString().trim();
		String codeToast = CheckUtil.checkCodeVaild(code);
		if (!TextUtils.isEmpty(codeToast)) {
			ToastUtil.showToast(codeToast, mContext);
			return;
		}
		validVerifyCodeRequest.setPhone(pone);
		validVerifyCodeRequest.setKeyCode("");
		validVerifyCodeRequest.setCode(code);
		validVerifyControl.onPost();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == imgBack.getId()){
			DialogManager .getInstance().closeSetSafetyDialog();
		}else if (id == btGetCode.getId()){
			getCode();
		}else if(id == btn_set.getId()){
			next();
		}
	}
	
	/**
	 * Re-reads and re-checks both fields, so the bind uses the values present when validation
	 * returns, which may differ from those validated. Only the phone goes into the bind request.
	 */
	private void doBindPhone(){
		String pone = edt_phone.getText().toString().trim();
		if (!CheckUtil.isPhoneNumberValid(pone)) {
			ToastUtil.showToast("请输入正确的手机号", mContext);
			return;
		}
		String code = edt_code.getText().toString().trim();
		String codeToast = CheckUtil.checkCodeVaild(code);
		if (!TextUtils.isEmpty(codeToast)) {
			ToastUtil.showToast(codeToast, mContext);
			return;
		}
		bindRequest.setPhone(pone);
		bindControl.onPost();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(isSuccess){
			mCallBack.accountSafety(XJContants.reBindPhone);
		}
	}
	
}
