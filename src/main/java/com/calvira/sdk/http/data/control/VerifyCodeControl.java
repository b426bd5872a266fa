/*
 * Requests a verification code in the background and, on success, starts a countdown on the given
 * TimeTextView. onPost cancels any earlier task and starts a BaseAsyncTask whose work comes from
 * VerifyCodeRequestCallBack. Its doInBackground calls RequestApi.verifyCode. onResponse either
 * starts the countdown and notifies callBack, or toasts the server message.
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
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.VerifyCodeResponse;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 文件描述：获取短信验证码接口。成功后"获取验证码"按钮开始倒计时。
 * @see RequestApi#verifyCode(VerifyCodeRequest)
 */
public class VerifyCodeControl extends BaseControl<VerifyCodeRequest> {

    /**
     * Used without a null check in onResponse, so it must be non-null whenever a reply can
     * succeed.
     */
    private TimeTextView timeTextView;

    public VerifyCodeControl(Context mContext, VerifyCodeRequest request, String tipMsg,
                             TimeTextView timeTextView, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
        this.timeTextView = timeTextView;
    }

    @Override
    public void onPost() {
        // The earlier task is cancelled before the field is replaced, so a second request does not
        // leave the first untracked.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<VerifyCodeResponse>(mContext,
                new VerifyCodeRequestCallBack(), tipMsg);
        // The pool executor runs this alongside other AsyncTasks; execute is the fallback when
        // hasHoneycomb returns false.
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

    private class VerifyCodeRequestCallBack implements RequestCallBack<VerifyCodeResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public VerifyCodeResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.verifyCode(request);
            } catch (Exception e) {
                // All exceptions collapse into this one message.
                throw new BaseXJException("验证码获取异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, VerifyCodeResponse data) {
            if ("100".equals(code) && data != null) {
                // The countdown starts before callBack runs and only on success; code 100 with
                // null data goes to the else branch and just toasts msg.
                timeTextView.startCountDown();
                if (callBack != null) {
                    callBack.onActionResult(code, data);
                }
            } else {
                ToastUtil.showToast(msg, mContext);
            }
        }
    }
}
