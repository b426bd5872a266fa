/*
 * Requests a captcha through RequestApi.captcha on a BaseAsyncTask and hands only successful
 * responses to the caller's ActionCallBack.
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
import com.calvira.sdk.http.data.request.CaptchaRequest;
import com.calvira.sdk.util.TelephoneUtil;

public class CaptchaControl extends BaseControl<CaptchaRequest> {
    public CaptchaControl(Context mContext, CaptchaRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // cancelTask runs before mBaseAsyncTask is replaced; cancel() calls the same method.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext, new CaptchaRequestCallBack(),tipMsg);
        // Uses the thread pool from Honeycomb on so the task is not serialised behind other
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

    private class CaptchaRequestCallBack implements RequestCallBack<BaseResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.captcha(mContext,request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String actionCode, String errorMsg, BaseResponse response) {
            // Only actionCode "100" with a non-null response is delivered. "201" and "202"
            // outcomes reach no callback and show no toast.
            if(actionCode == "100" && response != null){
                // Because the result is a BaseResponse, reaching here means its code equalled
                // "100", so response.getCode() passes the same "100" that actionCode holds.
                callBack.onActionResult(response.getCode(), response);
            }
        }
    }
}
