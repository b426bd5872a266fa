/*
 * Second step of phone registration: takes the phone number verified in RegByPhoneFirstDialog,
 * lets the user set a password, and posts a RegisterRequest through registerControl. The callback
 * closes this dialog on success. Cancelling reopens the first step with the same phone and code,
 * so its fields are filled in again.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.RegisterControl;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;

@SuppressLint("ValidFragment")
public class RegByPhoneSecondDialog extends BaseAnimationDialog implements View.OnClickListener {

	// 设置密码的主布局
	private View contentView;

	// 页面控件
	private ImageView imgBack;
	private EditText etPasswd; // 登录的密码
	private Button btCommit; // 完成注册

	// 普通注册
	private TextView tvTipRegNormal;

	private RegisterControl registerControl;
	private RegisterRequest registerRequest; // 注册的请求参数

	private String loginName;

	/**
	 * code is not sent with the registration; it is kept only to hand back to
	 * RegByPhoneFirstDialog in onCancel.
	 */
	private String code;

	public RegByPhoneSecondDialog(Context context, String loginName, String code) {
		super(context);
		this.loginName = loginName;
		this.code = code;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_reg_set_pwd");
		initView();
		initCallBack();
		return contentView;
	}

	private void initCallBack() {
		// 注册
		registerRequest = new RegisterRequest();
		registerControl = new RegisterControl(mContext, registerRequest, "", new ActionCallBack() {

			@Override
			public void onActionResult(String actionCode, Object data) {
				DialogManager.getInstance().closeRegByPhoneSecondDialog();
			}
		});
	}

	private void initView() {

		etPasswd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginpassword2");
		btCommit = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login2");
		tvTipRegNormal = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_regist_normal");

		CheckUtil.inputFilterSpace(etPasswd);

	}

	@Override
	public void initListener() {
		btCommit.setOnClickListener(this);
		tvTipRegNormal.setOnClickListener(this);
	}

	@Override
	public void removeListener() {
		btCommit.setOnClickListener(null);
		tvTipRegNormal.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == btCommit.getId()) {
			doRegister();

		} else if (id == tvTipRegNormal.getId()) {
			// 普通注册
			DialogManager.getInstance().closeRegByPhoneSecondDialog();
			DialogManager.getInstance().showRegByAccountDialog(mContext);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		DialogManager.getInstance().closeRegByPhoneSecondDialog();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Closing this dialog and then showing the first step with loginName and code returns the
		// user to the filled-in phone and code fields rather than to the login screen.
		DialogManager.getInstance().closeRegByPhoneSecondDialog();
		// 返回第一个界面
		DialogManager.getInstance().showRegByPhoneFirstDialog(mContext,loginName,code);
	}

	// 手机号注册
	private void doRegister() {
		String passwd = etPasswd.getText().toString().trim();
		// checkPasswdVaild returns the message to show; an empty or null result means the password
		// passed.
		String passwdToast = CheckUtil.checkPasswdVaild(passwd);

		if (!TextUtils.isEmpty(passwdToast)) {
			ToastUtil.showToast(passwdToast, mContext);
		} else {
			// 设置注册请求参数并且请求注册
			registerRequest.setBindMobileNo(loginName);
			// The phone number serves as both the bound mobile and the login name. The trimmed
			// password fills both loginPwd and plainPwd with no hashing here, unlike
			// ResetPwdDialog, which sends Des3 of the MD5 string.
			registerRequest.setLoginPwd(passwd);
			registerRequest.setLoginName(loginName);
			registerRequest.setPlainPwd(passwd);
			// Type id 2 matches the verify-code request made in the first step.
			registerRequest.setTypeId(2);

			registerControl.onPost();
			// The button is disabled right after posting, so repeated taps cannot send a second
			// registration; nothing in this class enables it again.
			btCommit.setEnabled(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// registerControl is null until onCreateView has run initCallBack, hence the check.
		if(registerControl != null){
			registerControl.cancelTask();
		}
	}


}
