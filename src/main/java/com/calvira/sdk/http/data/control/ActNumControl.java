/*
 * Sends the activation request off the UI thread and passes on only a successful reply. onPost
 * cancels any earlier task, then wraps ActNumRequestCallBack in a new BaseAsyncTask and starts it.
 * That callback supplies the work, RequestApi.actNum with the shared context and request, and the
 * reply handling. cancel stops the held task through the same inherited cancelTask.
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
import com.calvira.sdk.http.data.request.ActNumRequest;
import com.calvira.sdk.http.data.response.ActNumResponse;
import com.calvira.sdk.util.TelephoneUtil;

/**
 * 文件描述：激活接口。失败时不提示（初始化时调用）。
 * @see RequestApi#actNum(Context, ActNumRequest)
 */
public class ActNumControl extends BaseControl<ActNumRequest> {

    public ActNumControl(Context mContext, ActNumRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // cancelTask runs before mBaseAsyncTask is overwritten, so the earlier task is still
        // reachable for cancelling.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<ActNumResponse>(mContext,
                new ActNumRequestCallBack(), tipMsg);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them; plain execute is used when hasHoneycomb returns false.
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

    private class ActNumRequestCallBack implements RequestCallBack<ActNumResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public ActNumResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.actNum(mContext, request);
            } catch (Exception e) {
                // Every exception from the call, network or otherwise, becomes this fixed message;
                // the original exception is not attached.
                throw new BaseXJException("激活异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, ActNumResponse data) {
            // Failures stay silent: no toast, and callBack is not called.
            if ("100".equals(code) && data != null) {
                // callBack is null-checked, so a caller may pass none and still trigger the
                // request.
                if (callBack != null) {
                    callBack.onActionResult(code, data);
                }
            }
        }
    }
}
