/*
 * Sends an order-feedback request off the UI thread and hands a successful reply to the caller's
 * ActionCallBack. onPost wraps the inner callback in a BaseAsyncTask, and that callback's
 * doInBackground calls RequestApi.orderFeedback with the inherited context and request. onResponse
 * then either forwards the result or shows responseMsg as a toast. Both onPost and cancel go
 * through cancelTask, so the control keeps one task reference in mBaseAsyncTask at a time.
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
import com.calvira.sdk.http.data.request.OrderFeedbackRequest;
import com.calvira.sdk.http.data.response.OrderFeedbackResponse;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class OrderFeedbackControl extends BaseControl<OrderFeedbackRequest> {

	public OrderFeedbackControl(Context mContext, OrderFeedbackRequest request,
			String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		// Called first so the task already stored in mBaseAsyncTask goes through cancelTask before
		// the field is replaced by the new one.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<OrderFeedbackResponse>(mContext,
				new OrderFeedbackRequestCallBack(), tipMsg);
		// From Honeycomb on, plain execute() runs AsyncTasks one after another on a single thread;
		// the thread pool lets this request run alongside others, while older releases, which lack
		// executeOnExecutor, use execute().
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

	private class OrderFeedbackRequestCallBack implements
			RequestCallBack<OrderFeedbackResponse> {

		@Override
		public OrderFeedbackResponse doInBackground() throws BaseXJException {
			OrderFeedbackResponse baseResponse = null;
			try {
				baseResponse = RequestApi.orderFeedback(mContext, request);
			} catch (Exception e) {
				// Any failure from the request is replaced by a BaseXJException with a fixed
				// message, so the caller sees that message instead of the original exception.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");

			}
			return baseResponse;
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onResponse(String responseCode, String responseMsg,
				OrderFeedbackResponse response) {
			// Success needs both code "100" and a non-null body, and the callback receives the
			// body's own code rather than responseCode; in every other case only a toast is shown
			// and the ActionCallBack is not called.
			if ("100".equals(responseCode) && response != null) {
				callBack.onActionResult(response.getCode(), response);
			} else {
				ToastUtil.showToast(responseMsg, mContext);
			}
		}
	}
}
