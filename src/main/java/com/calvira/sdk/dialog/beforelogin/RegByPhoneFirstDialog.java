/*
 * Collects a phone number and SMS verification code as the first step of phone registration.
 * getCode checks the number and posts verifyCodeRequest through verifyCodeControl, whose callback
 * stores the returned keyCode. next then checks the number, the code and the agreement checkbox,
 * and posts validVerifyCodeRequest carrying the phone, keyCode and code. When the check succeeds,
 * the callback closes this dialog and opens RegByPhoneSecondDialog with that phone and code.
 * onCreateView must run before any click is handled, because it builds the views and both controls
 * the handlers use.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.ValidVerifyControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.VerifyCodeResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 手机号码注册第一步
 * 
 */
@SuppressLint("ValidFragment")
public class RegByPhoneFirstDialog extends BaseAnimationDialog implements View.OnClickListener {

	// 注册的主布局
	private View contentView;

	private ImageView imgBack; // 返回主登录界面
	private EditText etPhone; // 手机号
	private EditText etCode; // 验证码
	private TimeTextView btGetCode; // 获取验证码
	private CheckBox cbAgree; // 同意相关协议
	private TextView tvAgreement; // 相关的协议
	private Button btNext; // 下一步

	/**
	 * 普通注册
	 */
	private TextView tvTipRegNormal;

	// 验证码需要用到的参数
	private VerifyCodeControl verifyCodeControl;

	private VerifyCodeRequest verifyCodeRequest; // 验证码请求
	/**
	 * Set only by the verify-code callback and read by next; it stays null until a code request
	 * has returned, and each later request overwrites it.
	 */
	private String keyCode; // 获取验证码的时候返回的keycode

	// 验证验证码需要用到的参数
	private ValidVerifyControl validVerifyControl;
	private ValidVerifyCodeRequest validVerifyCodeRequest; // 验证验证码请求

	private String account;

	private String code;

	/**
	 * account and code prefill the phone and code fields in initView, so a dialog reopened with
	 * earlier values shows them again; RegByPhoneSecondDialog passes them back when it is
	 * cancelled.
	 */
	public RegByPhoneFirstDialog(Context context, String account, String code) {
		super(context);
		this.account = account;
		this.code = code;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_reg_phone_code");
		// initView must come first, because initCallBack hands btGetCode to VerifyCodeControl,
		// which would otherwise receive null.
		initView();
		initCallBack();
		return contentView;
	}

	private void initView() {
		// 头部区域
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "regist_back");
		// 中间注册信息区域
		etPhone = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_label_phone");
		etCode = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_phone_code");
		btGetCode = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "getPhoneCode");
		cbAgree = (CheckBox) ReflectResource.getInstance(mContext).getWidgetView(contentView, "cb_regist_phone");
		tvAgreement = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_agreement_text");
		btNext = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "sendPhoneCode");
		tvTipRegNormal = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_regist_normal");

		CheckUtil.inputFilterSpace(etPhone);
		CheckUtil.inputFilterSpace(etCode);

		etPhone.setText(this.account);
		etCode.setText(this.code);
	}

	/**
	 * 初始化回调处理
	 */

	public void initCallBack() {

		// 获取手机验证码
		verifyCodeRequest = new VerifyCodeRequest();
		// The control is given btGetCode, the timer text view, along with the loading text. The
		// callback reads only getData().getKeyCode() from the response, so the keyCode for the
		// later check comes from here.
		verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", btGetCode, new ActionCallBack() {

			@Override
			public void onActionResult(String actionCode, Object data) {
				VerifyCodeResponse verifyCodeResponse = ((VerifyCodeResponse) data);

				keyCode = verifyCodeResponse.getData().getKeyCode();

			}
		});

		// 验证验证码
		validVerifyCodeRequest = new ValidVerifyCodeRequest();
		validVerifyControl = new ValidVerifyControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {

			@Override
			public void onActionResult(String actionCode, Object data) {

				// On success this dialog closes first and the password step opens. It is given the
				// phone and code read back from the request that was just checked, not the current
				// field contents.
				DialogManager.getInstance().closeRegByPhoneFirstDialog();

				DialogManager.getInstance().showRegByPhoneSecondDialog(mContext,
						validVerifyCodeRequest.getPhone(), validVerifyCodeRequest.getCode());

			}
		});
	}

	@Override
	public void initListener() {
		// Every listener here refers to fields set in initView, so this must not run before
		// onCreateView.
		imgBack.setOnClickListener(this);
		btGetCode.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
		btNext.setOnClickListener(this);
		tvTipRegNormal.setOnClickListener(this);
	}

	@Override
	public void removeListener() {
		imgBack.setOnClickListener(null);
		btGetCode.setOnClickListener(null);
		tvAgreement.setOnClickListener(null);
		btNext.setOnClickListener(null);
		tvTipRegNormal.setOnClickListener(null);
	}

	/**
	 * 处理点击事件
	 */

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == imgBack.getId()) {
			// 返回登录界面
			DialogManager.getInstance().closeRegByPhoneFirstDialog();

			// Going back closes this dialog and then starts login again, the same pair of calls
			// onCancel makes for the back key.
			UserManager.login(mContext);

		} else if (id == btGetCode.getId()) {
			// 获取验证码
			getCode();

		} else if (id == tvAgreement.getId()) {
			// 相关协议
			DialogManager.getInstance().showAgreementDialog(mContext);

		} else if (id == btNext.getId()) {
			// 下一步
			next();

		} else if (id == tvTipRegNormal.getId()) {
			// 普通注册
			DialogManager.getInstance().closeRegByPhoneFirstDialog();
			DialogManager.getInstance().showRegByAccountDialog(mContext);
		}
	}

	/**
	 * 获取验证码
	 */

	private void getCode() {
		String phone = etPhone.getText().toString().trim();

		// An invalid number only shows a toast; no request is sent and keyCode is left unchanged.
		if (!CheckUtil.isPhoneNumberValid(phone)) {
			ToastUtil.showToast("请输入正确的手机号", mContext);
		} else {
			verifyCodeRequest.setPhone(phone);
			// Type id 2 is the same value RegByPhoneSecondDialog puts on the register request.
			verifyCodeRequest.setTypeId(2);
			verifyCodeControl.onPost();
		}
	}

	/**
	 * 下一步
	 */

	private void next() {
		String phone = etPhone.getText().toString().trim();

		// Checks run in the order phone, code, agreement, and only the first failure is shown; a
		// valid phone with a code that checkCodeVaild rejects never reaches the checkbox check.
		if (!CheckUtil.isPhoneNumberValid(phone)) {
			ToastUtil.showToast("请输入正确的手机号", mContext);
			return;
		}

		String code = etCode.getText().toString().trim();
		// checkCodeVaild returns the error text to show; an empty or null result means the code
		// passed.
		String codeToast = CheckUtil.checkCodeVaild(code);

		if (!TextUtils.isEmpty(codeToast)) {
			ToastUtil.showToast(codeToast, mContext);

		} else if (!cbAgree.isChecked()) {
			ToastUtil.showToast("请同意示例科技平台协议", mContext);

		} else {
			validVerifyCodeRequest.setPhone(phone);
			// keyCode is whatever the last verify-code response returned, or null if none has
			// arrived yet.
			validVerifyCodeRequest.setKeyCode(keyCode);
			validVerifyCodeRequest.setCode(code);

			validVerifyControl.onPost();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		DialogManager.getInstance().closeRegByPhoneFirstDialog();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// 物理返回键
		DialogManager.getInstance().closeRegByPhoneFirstDialog();
		// 进入登陆
		UserManager.login(mContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both controls are created in initCallBack and are not null-checked here, so this relies
		// on onCreateView having run.
		verifyCodeControl.cancelTask();
		validVerifyControl.cancelTask();
	}

}
