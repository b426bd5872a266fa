/*
 * Loads order history for an OrderHistoryRequest in the background and hands a successful
 * OrderHistoryResponse to the ActionCallBack. onPost replaces any earlier task with a
 * BaseAsyncTask, and its callback calls RequestApi.orderHistory with the request alone. onResponse
 * treats "100" with a body as success, runs the sign-out and re-login sequence for "2000", and
 * toasts responseMsg otherwise. Unlike the other controls, its inner callback class is public.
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
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.response.OrderHistoryResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class RechargeRecordControl extends BaseControl<OrderHistoryRequest> {

	public RechargeRecordControl(Context mContext,
			OrderHistoryRequest request, String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		// cancelTask handles the stored task before the field is replaced.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<OrderHistoryResponse>(mContext,
				new OrderHistoryRequestCallBack(), tipMsg);
		// Uses the thread pool on Honeycomb and later so the query need not wait behind other
		// AsyncTasks.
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

	public class OrderHistoryRequestCallBack implements
			RequestCallBack<OrderHistoryResponse> {

		@Override
		public OrderHistoryResponse doInBackground() throws BaseXJException {
			OrderHistoryResponse baseResponse = null;
			try {
				baseResponse = RequestApi.orderHistory(request);
			} catch (Exception e) {
				// Every failure of the call is reported as this single fixed-message exception.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
			return baseResponse;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String responseCode, String responseMsg,
				OrderHistoryResponse response) {
			if ("100".equals(responseCode) && response != null) {
				// Here responseCode is passed instead of response.getCode(), so on this branch the
				// caller always receives "100", whatever code the body holds.
				callBack.onActionResult(responseCode, response);
			} else {
				// Toast, clear the user, and close activities, dialogs and floating views before
				// UserManager.login. The logout callback runs last, and only if one is registered.
				if ("2000".equals(responseCode)) {
					ToastUtil.showToast(responseMsg, mContext);
					UserManager.setUserInfo(null);
					XJActivityManager.getInstance().closeAllActivity();
					DialogManager.getInstance().closeAllDialog();
					FloatWindowManager.getInstance().releaseAllViews();
					UserManager.login(mContext);
					if (CallBackManager.getInstance()
							.getLogoutAccountCallBack() != null) {
						CallBackManager.getInstance()
								.getLogoutAccountCallBack().onSwitch();
					}
				} else {
					// Also taken when "100" arrives with a null body.
					ToastUtil.showToast(responseMsg, mContext);
				}

			}
		}
	}

}
