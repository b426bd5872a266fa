/*
 * Fetches configuration through RequestApi.config on a BaseAsyncTask and passes only successful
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
import com.calvira.sdk.http.data.base.BaseRequest;
import com.calvira.sdk.http.data.response.ConfigResponse;
import com.calvira.sdk.util.TelephoneUtil;

public class ConfigControl extends BaseControl<BaseRequest> {
    public ConfigControl(Context mContext, BaseRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // cancelTask runs before mBaseAsyncTask is replaced; cancel() calls the same method.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<ConfigResponse>(mContext, new ConfigRequestCallBack(),tipMsg);
        // Uses the thread pool from Honeycomb on so the task runs alongside other AsyncTasks.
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

    private class ConfigRequestCallBack implements RequestCallBack<ConfigResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public ConfigResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.config(mContext,request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String actionCode, String errorMsg, ConfigResponse response) {
            // Outcomes other than "100" with a non-null response produce no callback and no toast,
            // so failed or offline loads stay silent.
            if(actionCode == "100" && response != null){
                // The caller receives the response's own code here, not the actionCode string.
                callBack.onActionResult(response.getCode(), response);
            }
        }
    }
}
