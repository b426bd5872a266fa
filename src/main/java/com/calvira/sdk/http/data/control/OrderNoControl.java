/*
 * Requests an order number in the background and reports each reply to the ActionCallBack. onPost
 * replaces any earlier task with a BaseAsyncTask around the inner callback, which calls
 * RequestApi.orderno with the inherited context and request. onResponse checks neither
 * responseCode nor whether the body is null; it forwards the body's code as it stands.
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
import com.calvira.sdk.http.data.request.OrderNoRequest;
import com.calvira.sdk.util.TelephoneUtil;

public class OrderNoControl extends BaseControl<OrderNoRequest> {

	public OrderNoControl(Context mContext, OrderNoRequest request,
			String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext,
				new OrderNoRequestCallBack(), tipMsg);
		// The thread pool lets this task run in parallel with other AsyncTasks on Honeycomb and
		// later; earlier releases only have execute().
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

	private class OrderNoRequestCallBack implements
			RequestCallBack<BaseResponse> {

		@Override
		public BaseResponse doInBackground() throws BaseXJException {
			BaseResponse baseResponse = null;
			try {
				baseResponse = RequestApi.orderno(mContext, request);
			} catch (Exception e) {
				// Every exception from the call becomes the same fixed-message BaseXJException.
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
			// Only the body's getCode() reaches the caller; responseCode and responseMsg are not
			// used here.
			callBack.onActionResult(response.getCode(), response);
		}
	}
}
