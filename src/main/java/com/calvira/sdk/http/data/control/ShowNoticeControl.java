/*
 * Fetches the announcement to display through a background request and hands a successful reply to
 * the caller's ActionCallBack. onPost wraps the inner callback in a BaseAsyncTask, doInBackground
 * calls RequestApi.shownotice, and onResponse picks one of three outcomes by result code. Code
 * "2000" ends the session: the current user is cleared and the SDK's activities, dialogs and
 * floating views are torn down. Login is then opened again and the logout listener is told to
 * switch.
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
import com.calvira.sdk.http.data.request.ShowNoticeRequest;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 文件描述：公告展示接口
 *
 * @see RequestApi#shownotice(BaseRequest)
 */
public class ShowNoticeControl extends BaseControl<ShowNoticeRequest> {

    public ShowNoticeControl(Context mContext, ShowNoticeRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // cancelTask() acts on any earlier task before mBaseAsyncTask is reassigned.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<ShowNoticeResponse>(mContext, new ShowNoticeRequestCallBack(), tipMsg);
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

    public class ShowNoticeRequestCallBack implements RequestCallBack<ShowNoticeResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public ShowNoticeResponse doInBackground() throws BaseXJException {
            try {
                // Any exception becomes a BaseXJException with a fixed message, dropping the
                // original cause.
                return RequestApi.shownotice(request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, ShowNoticeResponse data) {
            // Success needs code "100" and a non-null reply; only then does the caller's callback
            // run.
            if ("100".equals(code) && data != null) {
                callBack.onActionResult(code, data);
            } else if ("2000".equals(code)) {
                ToastUtil.showToast(msg, mContext);
                // The user is cleared first and the UI torn down next, and login starts only after
                // the teardown, so whatever it opens comes after the close calls.
                UserManager.setUserInfo(null);
                XJActivityManager.getInstance().closeAllActivity();
                DialogManager.getInstance().closeAllDialog();
                FloatWindowManager.getInstance().releaseAllViews();
                UserManager.login(mContext);
                // The logout listener is optional; with none registered the sign-out still
                // completes.
                if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            } else {
                ToastUtil.showToast(msg, mContext);
            }
        }
    }

}
