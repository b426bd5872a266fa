/*
 * Fetches the list of payment methods in the background and passes a successful
 * PaymentMethodResponse to the ActionCallBack. onPost replaces any earlier task with a
 * BaseAsyncTask around the inner callback. That callback's doInBackground calls RequestApi.payType
 * with the request alone, without the context. onResponse treats "100" with a body as success. For
 * "2000" it clears the user, closes open UI, starts login and notifies any logout callback. In all
 * other cases it shows responseMsg.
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
import com.calvira.sdk.http.data.request.PaymentMethodRequest;
import com.calvira.sdk.http.data.response.PaymentMethodResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class PayTypeControl extends BaseControl<PaymentMethodRequest> {

	public PayTypeControl(Context mContext, PaymentMethodRequest request,
			String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<PaymentMethodResponse>(mContext,
				new PayTypeRequestCallBack(), tipMsg);
		// Honeycomb and later get the parallel thread pool; older releases fall back to execute().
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

	private class PayTypeRequestCallBack implements
			RequestCallBack<PaymentMethodResponse> {

		@Override
		public PaymentMethodResponse doInBackground() throws BaseXJException {
			PaymentMethodResponse baseResponse = null;
			try {
				// Only the request is sent; any exception is turned into the fixed-message
				// BaseXJException below.
				baseResponse = RequestApi.payType(request);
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
				PaymentMethodResponse response) {
			// The callback gets response.getCode(), not responseCode.
			if ("100".equals(responseCode) && response != null) {
				callBack.onActionResult(response.getCode(), response);
			} else {
				// Toast first, then drop the user and close activities, dialogs and floating views
				// before UserManager.login runs. The registered logout callback, if any, is told
				// last through onSwitch.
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
					// Covers every other code, and also "100" with a null body.
					ToastUtil.showToast(responseMsg, mContext);
				}
			}
		}
	}
}
