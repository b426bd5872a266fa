/*
 * Full-screen welcome screen with a running animation that sends a delayed login. When a password
 * is given, the constructor fills a LoginRequest and posts LoginControl.onPost on a Handler after
 * 2000 ms. With no password, no request is built and nothing is scheduled. Tapping switch-account,
 * or the view leaving its window, removes the pending post and cancels the request.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.LoginControl;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;

/** *
 *
 * 登录中,动画
 *
 */
public class LoginLoadingDialog extends BaseFullScreenDialog implements
		View.OnClickListener {

	private View contentView;
	private ImageView mImageLoading;// 动画
	private TextView tvUserName, mBtnSwitchAccout;
	private LoginControl loginControl;

	private LoginRequest loginRequest;
	/**
	 * The Handler is bound to the looper of the thread that constructs the dialog, which is where
	 * the delayed post runs.
	 */
	private Handler handlerLogin = new Handler();
	private Runnable runnableLogin;
	private String loginName;

	public LoginLoadingDialog(Context context, String loginName, String loginPwd) {
		super(context);
		this.loginName = loginName;
		loginRequest = new LoginRequest();
		if (!TextUtils.isEmpty(loginPwd)) {
			loginRequest.setLoginPwd(loginPwd);
			// The same password is set as both the login password and the plain password.
			loginRequest.setPlainPwd(loginPwd);
			loginRequest.setLoginId(loginName);
			// loginControl is built only when a password is given, which is why later uses check
			// it for null.
			loginControl = new LoginControl(mContext, loginRequest, "", null);
			runnableLogin = new Runnable() {

				@Override
				public void run() {
					loginControl.onPost();
				}
			};
			// The 2000 ms delay keeps the welcome screen visible before the login request starts.
			handlerLogin.postDelayed(runnableLogin, 2000);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"floatview_switch_accout");
		setContentView(contentView);
		// Back can cancel this dialog, but a touch outside cannot.
		setCancelable(true);
		setCanceledOnTouchOutside(false);

		mImageLoading = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "loading_img");

		// The cast requires the view's background to be an AnimationDrawable.
		AnimationDrawable anim = (AnimationDrawable) mImageLoading
				.getBackground();
		anim.start();
		initView();
	}

	public void initView() {
		tvUserName = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "message_username");
		mBtnSwitchAccout = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "toast_switch_accout");
		mBtnSwitchAccout.setOnClickListener(this);
		tvUserName.setText("欢迎回来: " + loginName);
		mBtnSwitchAccout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mBtnSwitchAccout.getPaint().setAntiAlias(true);// 抗锯齿
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == mBtnSwitchAccout.getId()) {
			if (loginControl != null) {
				loginControl.cancelTask();
			}
			handlerLogin.removeCallbacks(runnableLogin);
			UserManager.login(mContext);
			// The login screen opens first, and then the stored user info is cleared.
			UserManager.setUserInfo(null);
			DialogManager.getInstance().closeLoginLoadingDialog();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handlerLogin.removeCallbacks(runnableLogin);
		if (loginControl != null) {
			loginControl.cancelTask();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press returns false without reaching super.onKeyDown; repeats from a held
		// key and all other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
