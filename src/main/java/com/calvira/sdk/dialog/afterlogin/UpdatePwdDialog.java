/*
 * Changes the account password through three text fields, a show/hide toggle for each field and a
 * confirm button. updatePasswd validates the input, turns the old and new passwords into MD5
 * strings and posts them through UpdateNormalPwdControl. On success the callback clears the stored
 * user info and closes activities, dialogs and floating windows through their managers. It then
 * notifies a registered logout callback. Each toggle keeps its own hidden flag in step with its
 * field's transformation method, and detaching cancels a pending request.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.UpdateNormalPwdControl;
import com.calvira.sdk.http.data.request.UpdateNormalPwdRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.MD5;
import com.calvira.sdk.util.ToastUtil;

public class UpdatePwdDialog extends BaseFullScreenDialog implements View.OnClickListener {
	private View contentView;
	private ImageView imgBack;
	private TextView tvTtitle;
	private EditText etOriginalPwd;
	private EditText etNewPwd;
	private EditText etConfirmPwd;
	private Button btnConfirm;
	/**
	 * Raw field text, not trimmed; all three are refilled on every confirm tap.
	 */
	private String originalPasswd;
	private String newPasswd;
	private String confirmPasswd;
	private UpdateNormalPwdRequest updateNormalPwdRequest;
	private UpdateNormalPwdControl updateNormalPwdControl;
	private ImageView img_hide_original;
	private ImageView img_hide_new;
	private ImageView img_hide_confirm;
	/**
	 * true means the field is currently masked; all three flags start true.
	 */
	private boolean isOriginalHidden = true;
	private boolean isNewHidden = true;
	private boolean isConfirmHidden = true;

	public UpdatePwdDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_update_pwd");
		setContentView(contentView);
		initView();
		initCallBack();
		initListener();
	}

	private void initView() {
		// Allows the back key to cancel this dialog.
		setCancelable(true);
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		tvTtitle.setText("修改密码");
		imgBack.setVisibility(View.VISIBLE);
		etOriginalPwd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_update_pwd_original_pwd");
		etNewPwd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_update_pwd_new_pwd");
		etConfirmPwd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_update_pwd_confirm_pwd");
		btnConfirm = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_update_pwd_confirm");
		img_hide_original = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_hide_original");
		img_hide_new = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_hide_new");
		img_hide_confirm = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_hide_confirm");
		CheckUtil.inputFilterSpace(etOriginalPwd);
		CheckUtil.inputFilterSpace(etNewPwd);
		CheckUtil.inputFilterSpace(etConfirmPwd);
	}

	private void initCallBack() {
		updateNormalPwdRequest = new UpdateNormalPwdRequest();
		// On success, user info is cleared before the activities, dialogs and floating windows are
		// torn down. The logout callback's onSwitch runs last, and only if one is registered.
		updateNormalPwdControl = new UpdateNormalPwdControl(mContext, updateNormalPwdRequest, "密码修改中...", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				ToastUtil.showToast("密码修改成功", mContext);
				UserManager.setUserInfo(null);
				XJActivityManager.getInstance().closeAllActivity();
				DialogManager.getInstance().closeAllDialog();
				FloatWindowManager.getInstance().releaseAllViews();
				if(CallBackManager.getInstance().getLogoutAccountCallBack() !=null){
					CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
				}
			}
		});
	}
	
	private void initListener() {
		imgBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		img_hide_original.setOnClickListener(this);
		img_hide_new.setOnClickListener(this);
		img_hide_confirm.setOnClickListener(this);
	}

	/**
	 * Checks stop at the first failure, in this order: the new/confirm pair, where an empty
	 * returned message means it passed; then a non-empty old password; then the new password on
	 * its own. For example, a blank old password with a valid matching pair fails at the second
	 * check. Only the MD5 strings from MD5.getMD5Str go into the request.
	 */
	private void updatePasswd() {
		newPasswd = etNewPwd.getText().toString();
		confirmPasswd = etConfirmPwd.getText().toString();
		originalPasswd = etOriginalPwd.getText().toString();
		String toastStr = CheckUtil.checkPasswdVaild(newPasswd, confirmPasswd);
		if (!TextUtils.isEmpty(toastStr)) {
			ToastUtil.showToast(mContext, toastStr, Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(originalPasswd)) {
			ToastUtil.showToast("旧密码不能为空", mContext);
			return;
		}
		String passwdToast = CheckUtil.checkPasswdVaild(newPasswd);
		if (!TextUtils.isEmpty(passwdToast)) {
			ToastUtil.showToast(passwdToast, mContext);
			return;
		}
		String md5OriginalPasswd = MD5.getMD5Str(originalPasswd);
		String md5NewPasswd = MD5.getMD5Str(newPasswd);
		updateNormalPwdRequest.setLoginPwd(md5OriginalPasswd);
		updateNormalPwdRequest.setNewPwd(md5NewPasswd);
		updateNormalPwdControl.onPost();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == imgBack.getId()){
			DialogManager.getInstance().closeUpdatePwdDialog();
			 
		}else if(id == btnConfirm.getId()){
			updatePasswd();
		}else if(id == img_hide_original.getId()){
			// Example: isOriginalHidden starts true, so the first tap sets it false, shows the
			// pwd_open icon and switches to plain text. A second tap restores pwd_close and
			// masking. The new and confirm branches follow the same pattern, each with its own
			// flag.
			if(isOriginalHidden){
				isOriginalHidden = !isOriginalHidden;
				img_hide_original.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("pwd_open"));
				etOriginalPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				isOriginalHidden = !isOriginalHidden;
				img_hide_original.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("pwd_close"));
				etOriginalPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Puts the cursor back at the end of the text after the transformation method has been
			// swapped.
			etOriginalPwd.setSelection(etOriginalPwd.length());
		}else if(id == img_hide_new.getId()){
			if(isNewHidden){
				isNewHidden = !isNewHidden;
				img_hide_new.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("pwd_open"));
				etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				isNewHidden = !isNewHidden;
				img_hide_new.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("pwd_close"));
				etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			etNewPwd.setSelection(etNewPwd.length());
		}else if(id == img_hide_confirm.getId()){
			if(isConfirmHidden){
				isConfirmHidden = !isConfirmHidden;
				img_hide_confirm.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("pwd_open"));
				etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				isConfirmHidden = !isConfirmHidden;
				img_hide_confirm.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("pwd_close"));
				etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			etConfirmPwd.setSelection(etConfirmPwd.length());
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (updateNormalPwdControl != null) {
			updateNormalPwdControl.cancelTask();
		}
	}

}
