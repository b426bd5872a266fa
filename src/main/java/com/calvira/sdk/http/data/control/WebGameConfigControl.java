/*
 * Fetches a web-game configuration in the background during initialisation and passes on only a
 * successful reply. onPost cancels any earlier task and starts a BaseAsyncTask driven by
 * WebGameConfigRequestCallBack. Its doInBackground calls RequestApi.webGameConfig with the context
 * and a plain BaseRequest. onResponse forwards only code 100 with non-null data, and only when
 * callBack is set.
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
import com.calvira.sdk.http.data.response.WebGameConfigResponse;
import com.calvira.sdk.util.TelephoneUtil;

/**
 * 文件描述：H5支付地址配置接口。和 ConfigControl 一样在初始化时调用，只传递成功结果。
 * @see RequestApi#webGameConfig(Context, BaseRequest)
 */
public class WebGameConfigControl extends BaseControl<BaseRequest> {

    /**
     * Accepts a BaseRequest itself rather than a subclass, matching the parameter type of
     * RequestApi.webGameConfig.
     */
    public WebGameConfigControl(Context mContext, BaseRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<WebGameConfigResponse>(mContext,
                new WebGameConfigRequestCallBack(), tipMsg);
        // The pool executor lets this fetch run in parallel with other AsyncTasks; execute is used
        // when hasHoneycomb returns false.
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

    private class WebGameConfigRequestCallBack implements RequestCallBack<WebGameConfigResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public WebGameConfigResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.webGameConfig(mContext, request);
            } catch (Exception e) {
                // Every exception becomes this fixed message; nothing from the original exception
                // is kept.
                throw new BaseXJException("游戏配置获取异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, WebGameConfigResponse data) {
            // Failures stay silent, as in ConfigControl.
            if ("100".equals(code) && data != null) {
                if (callBack != null) {
                    callBack.onActionResult(code, data);
                }
            }
        }
    }
}
