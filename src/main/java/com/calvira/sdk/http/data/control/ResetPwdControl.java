/*
 * Sends a forgotten-password reset request on a background task and, when it succeeds, closes the
 * reset dialog and starts a login for the request's phone number. onPost wraps the inner callback
 * in a BaseAsyncTask, doInBackground calls RequestApi.resetPwd, and onResponse either finishes the
 * reset or shows the server message.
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
import com.calvira.sdk.http.data.request.ResetPwdRequest;
import com.calvira.sdk.http.data.response.ResetPwdResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 文件描述：忘记密码/重置密码接口
 * @see RequestApi#resetPwd(ResetPwdRequest)
 */

public class ResetPwdControl extends BaseControl<ResetPwdRequest> {

    public ResetPwdControl(Context mContext, ResetPwdRequest request, String tipMsg,
                           ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // cancelTask() acts on any earlier task before mBaseAsyncTask is reassigned.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<ResetPwdResponse>(mContext,
                new ResetPasswdRequestCallBack(), tipMsg);
        // executeOnExecutor is only available from Honeycomb on; older platforms use the serial
        // execute().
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

    public class ResetPasswdRequestCallBack implements RequestCallBack<ResetPwdResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public ResetPwdResponse doInBackground() throws BaseXJException {
            try {
                // Any exception becomes a BaseXJException with a fixed message, dropping the
                // original cause.
                return RequestApi.resetPwd(request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, ResetPwdResponse data) {
            if ("100".equals(code) && data != null) {
                DialogManager.getInstance().closeResetPwdDialog();
                // Login uses the phone number from the request with an empty second argument, and
                // it runs after the dialog closes and before the caller's callback.
                UserManager.login(mContext, request.getPhone(), "");
                callBack.onActionResult(code, data);
            } else {
                // Every non-success reply, "2000" included, only shows the server message here.
                ToastUtil.showToast(msg, mContext);
            }
        }

    }
}
