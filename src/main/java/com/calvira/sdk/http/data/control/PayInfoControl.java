/*
 * Places a payment order for a BuildOrderRequest in the background and routes the reply by its
 * status code. onPost starts a BaseAsyncTask whose doInBackground passes the request and the cls
 * field to RequestApi.pay. cls is read only when the task runs, so a value meant for that run has
 * to be set with setCls before onPost. onResponse forwards code "100" with a body to the
 * ActionCallBack. Code "2000" resets the signed-in state and restarts login, and any other outcome
 * shows responseMsg as a toast.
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
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class PayInfoControl extends BaseControl<BuildOrderRequest> {

	public PayInfoControl(Context mContext, BuildOrderRequest request,
			String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		// Lets cancelTask deal with the stored task before mBaseAsyncTask is overwritten.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext,
				new PayRequestCallBack(), tipMsg);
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

	private class PayRequestCallBack implements RequestCallBack<BaseResponse> {

		@Override
		public BaseResponse doInBackground() throws BaseXJException {
			BaseResponse baseResponse = null;
			try {
				// cls is passed as it stands when the background step runs; if setCls was never
				// called it is null.
				baseResponse = RequestApi.pay(mContext, request,cls);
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
			if ("100".equals(responseCode) && response != null) {
				callBack.onActionResult(response.getCode(), response);
			} else {
				// For "2000" the steps run in this order: toast, clear the stored user, close the
				// tracked activities, dialogs and floating views, then call UserManager.login with
				// the same context. The logout callback is notified last, and only if one is
				// registered.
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
					// Also reached when "100" arrives with a null body, so that case shows
					// responseMsg instead of calling back.
					ToastUtil.showToast(responseMsg, mContext);
				}
				
			}
		}
	}
	
	/**
	 * Handed unchanged to RequestApi.pay on each run.
	 */
	private Class<?> cls;

	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}
}
