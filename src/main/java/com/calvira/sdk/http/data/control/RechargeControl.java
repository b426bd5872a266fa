/*
 * Pays with platform coin in the background for a RechargeRequest and routes the reply by status
 * code. onPost starts a BaseAsyncTask whose doInBackground passes the context, the request and the
 * cls field to RequestApi.payPlatcoin. cls is read when the task runs, so setCls has to come
 * before onPost for that run to use it. onResponse forwards "100" with a body to the
 * ActionCallBack. For "2000" it clears the user, closes open UI and restarts login. Anything else
 * is shown as a toast.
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
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.request.RechargeRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class RechargeControl extends BaseControl<RechargeRequest> {

	public RechargeControl(Context mContext, RechargeRequest request,
			String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		// Stops or clears the earlier task through cancelTask before mBaseAsyncTask is reassigned.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext,
				new PayPlatcoinCallBack(), tipMsg);
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mBaseAsyncTask.execute();
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}

	private class PayPlatcoinCallBack implements RequestCallBack<BaseResponse> {

		@Override
		public BaseResponse doInBackground() throws BaseXJException {
			BaseResponse baseResponse = null;
			try {
				// cls is whatever setCls last stored, or null if it was never called; failures
				// become the fixed-message BaseXJException.
				baseResponse = RequestApi.payPlatcoin(mContext, request,cls);
			} catch (Exception e) {
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");

			}
			return baseResponse;
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onResponse(String responseCode, String responseMsg,
				BaseResponse response) {
			// The callback receives the body's code, not responseCode.
			if ("100".equals(responseCode) && response != null) {
				callBack.onActionResult(response.getCode(), response);
			} else {
				// Order matters: toast, clear the user, close activities, dialogs and floating
				// views, then call UserManager.login. The logout callback, if set, is notified
				// last.
				if("2000".equals(responseCode)){
					ToastUtil.showToast(responseMsg, mContext);
					UserManager.setUserInfo(null);
					XJActivityManager.getInstance().closeAllActivity();
					DialogManager.getInstance().closeAllDialog();
					FloatWindowManager.getInstance().releaseAllViews();
					UserManager.login(mContext);
					if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
						CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
					}
				}else{
					// Reached for any other code and for "100" with a null body.
					ToastUtil.showToast(responseMsg, mContext);
				}
				
			}
		}
	}
	
	/**
	 * Handed unchanged to RequestApi.payPlatcoin on each run.
	 */
	private Class<?> cls;
	
	
	
	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}
}
