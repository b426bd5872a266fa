/*
 * Performs an account login on a background task and, on success, stores the account and starts
 * the post-login notice. onPost runs LoginRequestCallBack, whose doInBackground calls
 * RequestApi.login. On success, its onResponse saves the returned user, updates shared XJContants
 * flags, informs the login and action callbacks, and fetches a notice through ShowNoticeControl;
 * on failure it reopens the login dialog. Callback delivery in both branches depends on whether
 * DialogManager still shows the login loading dialog.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.request.ShowNoticeRequest;
import com.calvira.sdk.http.data.response.LoginResponse;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class LoginControl extends BaseControl<LoginRequest> {

	public LoginControl(Context mContext, LoginRequest request, String tipMsg,
			ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	/** 开始登陆 */
	public void onPost() {
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<LoginResponse>(mContext,
				new LoginRequestCallBack(), tipMsg);
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mBaseAsyncTask.execute();
		}

	}

	/** 取消登陆 */
	public void cancel() {
		cancelTask();
	}

	/** 登陆时的回调内部类 */
	public class LoginRequestCallBack implements RequestCallBack<LoginResponse> {

		@Override
		public LoginResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.login(mContext, request);
			} catch (Exception e) {
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onResponse(String code, String msg, LoginResponse data) {

			if ("100".equals(code) && data != null) {
				UserInfo login = data.getData();
				// 存入数据库，并更新内存中的用户
				UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
				UserInfo mUserInfo = new UserInfo();
				mUserInfo.setLoginName(login.getLoginName());//用户名
				// The password comes from the request's plain password, not from the response, so
				// the stored record holds the request's value.
				mUserInfo.setLoginPwd(request.getPlainPwd());//密码
				mUserInfo.setToken(login.getToken());//令牌
				mUserInfo.setGameId(login.getGameId());//游戏gameId
				mUserInfo.setGameName(TextUtils.isEmpty(login.getGameName())?XJContants.GAMENAME:login.getGameName());//游戏名称
				mUserInfo.setLastLoginTime(login.getLastLoginTime());//上次登陆时间
				mUserInfo.setUserNo(login.getUserNo());//玩家userNo
				mUserInfo.setAvatar(login.getAvatar());//头像
				mUserInfo.setBindMobileNo(login.getBindMobileNo());//用于判断是否绑定了手机号
				// isCertification keeps its previous value when the reply leaves it empty, while
				// isReImg is reset on every successful login.
				if (!TextUtils.isEmpty(login.getIsCertification())) {
					XJContants.isCertification = login.getIsCertification();
				}
				XJContants.isReImg = false;

				// The record is written to the database before UserManager's in-memory user is
				// set.
				mUserInfoDao.insert(mUserInfo);

				UserManager.setUserInfo(new UserInfo(mUserInfo, false));

				if (XJContants.hotCloudStatistics.equals("100")){ //热云接入
					Tracking.setLoginSuccessBusiness(mUserInfo.getLoginName());
				}

				//清空
				XJContants.reBindPhone = "";

				//以免登陆前关闭Dialog后登陆成功，继续执行Dialog坑设计模式的命令
				if (DialogManager.getInstance().isLoginLoadingDialogShow()) {

					if (CallBackManager.getInstance().getLoginCallBack() != null) {
						//登陆成功的回调
						CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(login);
					}

					if (callBack != null) {
						//消息回传
						callBack.onActionResult(data.getCode(), data);
					}
				}
				// The loading dialog is closed after the callbacks whether or not it was still
				// showing, and the notice is requested either way.
				DialogManager.getInstance().closeLoginLoadingDialog();
				// 显示公告
				ShowNoticeRequest noticeRequest = new ShowNoticeRequest();
				ShowNoticeControl showNoticeControl = new ShowNoticeControl(
						mContext, noticeRequest, "", new ActionCallBack() {

							@Override
							public void onActionResult(String actionCode, Object data) {

								// The cast assumes ShowNoticeControl hands a ShowNoticeResponse to
								// this callback.
								ShowNoticeResponse noticeResponse = (ShowNoticeResponse) data;

								// 有公告地址和图片时展示公告界面
								if (!TextUtils.isEmpty(noticeResponse.getData().getUrl()) && !TextUtils.isEmpty(noticeResponse.getData().getImageUrl())){

									DialogManager.getInstance().showShowNoticeDialog(mContext, noticeResponse.getData().getUrl(),
											noticeResponse.getData().getImageUrl());
								} else {
									DialogManager.getInstance().closeShowNotice();
								}

							}
						});
				showNoticeControl.onPost();
			} else {
				//以免登陆前关闭Dialog后登陆成功，继续执行Dialog坑设计模式的命令
				if (DialogManager.getInstance().isLoginLoadingDialogShow()) {
					ToastUtil.showToast(msg, mContext);
					DialogManager.getInstance().closeLoginLoadingDialog();
					if (CallBackManager.getInstance().getLoginCallBack() != null) {
						CallBackManager.getInstance().getLoginCallBack().onLoginFail();
					}
					// The login dialog is reopened prefilled with the login id from the failed
					// request.
					DialogManager.getInstance().showLoginDialog(mContext,
							request.getLoginId(), "");
				}
			}
		}
	}
}
