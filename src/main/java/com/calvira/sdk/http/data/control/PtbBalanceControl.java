/*
 * Fetches a PtbBalanceResponse for the current request in the background and reports it to the
 * ActionCallBack. onPost replaces any earlier task with a BaseAsyncTask, and its callback calls
 * RequestApi.getPtbBalance with the request only. onResponse forwards "100" with a body. For
 * "2000" it runs the same sign-out and re-login sequence as the payment controls. Any other code
 * shows a toast, except "20001", which neither notifies the caller nor shows anything.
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
import com.calvira.sdk.http.data.request.PtbBalanceRequest;
import com.calvira.sdk.http.data.response.PtbBalanceResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class PtbBalanceControl extends BaseControl<PtbBalanceRequest> {

	public PtbBalanceControl(Context mContext, PtbBalanceRequest request,
			String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		// Puts the stored task through cancelTask before a new one takes its place.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<PtbBalanceResponse>(mContext,
				new PtbBalanceRequestCallBack(), tipMsg);
		// The thread pool lets the balance query overlap other AsyncTasks on Honeycomb and later.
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

	private class PtbBalanceRequestCallBack implements
			RequestCallBack<PtbBalanceResponse> {

		@Override
		public PtbBalanceResponse doInBackground() throws BaseXJException {
			PtbBalanceResponse baseResponse = null;
			try {
				baseResponse = RequestApi.getPtbBalance(request);
			} catch (Exception e) {
				// Network and parse failures alike surface as this one fixed-message exception.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");

			}
			return baseResponse;
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onResponse(String responseCode, String responseMsg,
				PtbBalanceResponse response) {
			// Success requires code "100" and a body; the caller gets the body's own code.
			if ("100".equals(responseCode) && response != null) {
				callBack.onActionResult(response.getCode(), response);
			} else {
				// The UI is torn down and the user cleared before UserManager.login, and the
				// logout callback runs last, only when registered.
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
				}else if(!"20001".equals(responseCode)){
					// code 20001 is handled silently
					ToastUtil.showToast(responseMsg, mContext);
				}
			}
		}
	}
}
