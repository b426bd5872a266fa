/*
 * Checks a verification code against the server in the background and reports the outcome. onPost
 * cancels any earlier task and starts a BaseAsyncTask whose work comes from
 * ValidVerifyRequestCallBack. Its doInBackground calls RequestApi.validVerify with the request.
 * onResponse hands a successful reply to callBack or shows the server's message.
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
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.response.ValidVerifyCodeResponse;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 文件描述：校验短信验证码接口
 * @see RequestApi#validVerify(ValidVerifyCodeRequest)
 */
public class ValidVerifyControl extends BaseControl<ValidVerifyCodeRequest> {

    public ValidVerifyControl(Context mContext, ValidVerifyCodeRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Cancels the held task before mBaseAsyncTask is reassigned, keeping only the newest check
        // tracked.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<ValidVerifyCodeResponse>(mContext,
                new ValidVerifyRequestCallBack(), tipMsg);
        // The pool executor keeps this check from waiting behind other AsyncTasks; execute is used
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

    private class ValidVerifyRequestCallBack implements RequestCallBack<ValidVerifyCodeResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public ValidVerifyCodeResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.validVerify(request);
            } catch (Exception e) {
                // Any failure inside RequestApi.validVerify is shown with this same network hint.
                throw new BaseXJException("验证码校验异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, ValidVerifyCodeResponse data) {
            // With code 100 but null data the else branch runs and toasts msg; callBack is
            // null-checked, so callers may pass none.
            if ("100".equals(code) && data != null) {
                if (callBack != null) {
                    callBack.onActionResult(code, data);
                }
            } else {
                ToastUtil.showToast(msg, mContext);
            }
        }
    }
}
