/*
 * Fetches the player's real-name authentication status on a background task and handles the reply
 * by result code. onPost wraps the inner callback in a BaseAsyncTask. The task calls
 * doInBackground for the RequestApi call, then passes the code, message and parsed response to
 * onResponse. Code "100" with data reaches the caller's ActionCallBack, "2000" ends the session
 * and reopens login, and every other code becomes a toast.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.GetRealNameAuthenticationRequest;
import com.calvira.sdk.http.data.response.GetRealNameAuthenticationResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 功    能:实名制认证逻辑处理类
 */
public class GetAuthenticationControl extends BaseControl<GetRealNameAuthenticationRequest> {

	/** 构造函数 */
	public GetAuthenticationControl(Context mContext,
			GetRealNameAuthenticationRequest request, String tipMsg,
			ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	/** 开始请求 */
	public void onPost() {
		cancelTask();
		// cancelTask runs while mBaseAsyncTask still points at any earlier task, before the field
		// is overwritten with the new one.
		mBaseAsyncTask = new BaseAsyncTask<GetRealNameAuthenticationResponse>(
				mContext, new GetRealNameAuthenticationCallBack(), tipMsg);
		// The thread pool executor lets this request run alongside other AsyncTasks instead of
		// queuing behind them on the serial default. Platforms before Honeycomb have no
		// executeOnExecutor, so plain execute is used there.
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mBaseAsyncTask.execute();
		}

	}

	/** 取消请求 */
	public void cancel() {
		cancelTask();
	}

	/** 请求时的回调内部类 */
	private class GetRealNameAuthenticationCallBack implements
			RequestCallBack<GetRealNameAuthenticationResponse> {

		@Override
		public GetRealNameAuthenticationResponse doInBackground()
				throws BaseXJException {
			try {
				return RequestApi.getAuthenticationInfo(request);
			} catch (Exception e) {
				// Every exception from the API call becomes the same fixed message, and the cause
				// is not carried along.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String code, String msg, GetRealNameAuthenticationResponse data) {
			if ("100".equals(code) && data != null) {
				//消息回传
				callBack.onActionResult(code,data);

			}else if("2000".equals(code)){

				ToastUtil.showToast(msg , mContext);
				// 清除数据，关闭Activity，关闭Dialog，跳转注册登陆页面
				UserManager.setUserInfo(null);
				XJActivityManager.getInstance().closeAllActivity() ;
				DialogManager.getInstance().closeAllDialog() ;
				FloatWindowManager.getInstance().releaseAllViews() ;

				UserManager.login(mContext) ;

				if(CallBackManager.getInstance().getLogoutAccountCallBack()!=null) {
					CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
				}
			} else {
				ToastUtil.showToast(msg, mContext);
			}
		}
	}

}
