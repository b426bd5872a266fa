/*
 * Lets the user set a new password for the account identified by userNo and phone, both given by
 * the caller. updataPasswd checks both password fields, requires them to match, and posts a
 * ResetPwdRequest whose new password is Des3.encode applied to the MD5 string of the input. Focus
 * changes on the two fields swap the border drawable of the layout wrapping each one. Leaving by
 * the back image or the back key closes the dialog and starts login again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.ResetPwdControl;
import com.calvira.sdk.http.data.request.ResetPwdRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.MD5;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.plugin.XJEditText;

@SuppressLint("ValidFragment")
public class ResetPwdDialog extends BaseAnimationDialog
		implements View.OnClickListener, View.OnFocusChangeListener {

	private String userNo;
	private String phone;

	// 重设密码主布局
	private View contentView;

	// 控件
	private ImageView imgBack;// 回退
	private XJEditText et_pwd, et_repwd; // 密码输入
	/**
	 * rl_pwd and rl_repwd are the layouts whose background shows which password field has focus.
	 */
	private LinearLayout rl_pwd, rl_repwd; // 密码输入布局
	private Button btReset;
	private TextView tvTipReg;

	// 重置密码请求参数
	private ResetPwdControl resetPwdControl;
	private ResetPwdRequest resetPwdRequest; // 重置密码请求

	public ResetPwdDialog(Context context, String userNo, String phone) {
		super(context);
		this.userNo = userNo;
		this.phone = phone;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_reset_pwd");
		initView();
		// updataPasswd uses resetPwdRequest and resetPwdControl, so both setup calls must have run
		// before a reset click.
		initCallBack();
		return contentView;
	}

	/**
	 * 回调处理初始化
	 */
	private void initCallBack() {
		// 初始化的请求参数
		resetPwdRequest = new ResetPwdRequest();
		// 重置密码回调
		resetPwdControl = new ResetPwdControl(mContext, resetPwdRequest, "密码重置中...", new ActionCallBack() {

			@Override
			public void onActionResult(String actionCode, Object data) {
			}
		});
	}

	/**
	 * 控件初始化
	 */

	private void initView() {

		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_back");
		et_pwd = (XJEditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_pwd");
		et_repwd = (XJEditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_repwd");
		btReset = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "update_btn_pwd");

		rl_pwd = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_pwd");
		rl_repwd = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_repwd");

		CheckUtil.inputFilterSpace(et_pwd);
		CheckUtil.inputFilterSpace(et_repwd);
	}

	/**
	 * 监听事件
	 */

	@Override
	public void initListener() {
		imgBack.setOnClickListener(this);
		btReset.setOnClickListener(this);

		// The focus listeners drive the border swap in onFocusChange; removeListener clears them
		// along with the click listeners.
		et_pwd.setOnFocusChangeListener(this);
		et_repwd.setOnFocusChangeListener(this);
	}

	@Override
	public void removeListener() {

		imgBack.setOnClickListener(null);
		btReset.setOnClickListener(null);

		et_pwd.setOnFocusChangeListener(null);
		et_repwd.setOnFocusChangeListener(null);
	}

	/**
	 * 点击事件处理
	 */

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == imgBack.getId()) {
			// 回退
			DialogManager.getInstance().closeResetPwdDialog();
			// 进入到登陆
			UserManager.login(mContext);

		} else if (id == btReset.getId()) {
			// 重置密码的确定
			updataPasswd();

		}

	}

	/**
	 * 重置密码
	 * 
	 * 密码确认
	 */

	private void updataPasswd() {

		String passwd = et_pwd.getText().toString().trim();
		String repasswd = et_repwd.getText().toString().trim();

		// Both fields are checked before they are compared, so a bad first field is reported even
		// when the second also fails.
		String passwdToast = CheckUtil.checkPasswdVaild(passwd);
		String repasswdToast = CheckUtil.checkPasswdVaild(repasswd);

		// The checks run in order: first field, second field, then equality. For example, if both
		// pass the check, " abc123" and "abc123" count as the same because trim ran first.
		if (!TextUtils.isEmpty(passwdToast)) {
			// 密码不合法
			ToastUtil.showToast(passwdToast, mContext);

		} else if (!TextUtils.isEmpty(repasswdToast)) {
			// 确认密码不合法
			ToastUtil.showToast(repasswdToast, mContext);

		} else if (!passwd.equals(repasswd)) {
			// 两次的密码输入不一致
			ToastUtil.showToast("两次密码输入不一致", mContext);

		} else {
			// 设置重置密码的请求参数并且发送重置密码请求
			resetPwdRequest.setUserNo(userNo);
			resetPwdRequest.setPhone(phone);

			// The password is hashed with MD5 and the result is then encoded by Des3 before it
			// goes into the request; the plain text is not set on the request.
			resetPwdRequest.setNewLoginPwd(Des3.encode(MD5.getMD5Str(passwd)));

			resetPwdControl.onPost();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		DialogManager.getInstance().closeResetPwdDialog();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// The back key does what the back image does in onClick: it closes this dialog and returns
		// to login.
		DialogManager.getInstance().closeResetPwdDialog();

		// 进入登陆
		UserManager.login(mContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// resetPwdControl is created in initCallBack and is not null-checked, so this relies on
		// onCreateView having run.
		resetPwdControl.cancelTask();
	}

	/**
	 * 输入框的焦点变动
	 * 
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		int id = view.getId();
		if (id == et_pwd.getId()) {
			// 密码输入框
			if (hasFocus) {
				// Gaining focus uses border_shape_txv_pink and losing it uses
				// border_shape_txv_text_color, each looked up by name through ReflectResource; the
				// confirm field below uses the same pair.
				rl_pwd.setBackgroundResource(
						ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));

			} else {
				rl_pwd.setBackgroundResource(
						ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));

			}

		} else if (id == et_repwd.getId()) {
			// 确认密码
			if (hasFocus) {

				rl_repwd.setBackgroundResource(
						ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));

			} else {

				rl_repwd.setBackgroundResource(
						ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));

			}
		}
	}
}
