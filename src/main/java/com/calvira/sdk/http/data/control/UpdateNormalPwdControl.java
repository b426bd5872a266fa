/*
 * Changes the logged-in user's password through a background request. onPost wraps the inner
 * callback in a BaseAsyncTask, doInBackground calls RequestApi.updateNormalPwd, and onResponse
 * closes the password dialog and informs the caller on code "100" with a reply. Code "2000" clears
 * the current user and closes the SDK's activities, dialogs and floating views. It then restarts
 * login and tells the logout listener to switch, while other codes just show the server message.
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
import com.calvira.sdk.http.data.request.UpdateNormalPwdRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 文件描述：修改登陆密码接口
 * @see RequestApi#updateNormalPwd(UpdateNormalPwdRequest)
 */
public class UpdateNormalPwdControl extends BaseControl<UpdateNormalPwdRequest> {

    public UpdateNormalPwdControl(Context mContext, UpdateNormalPwdRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // cancelTask() acts on any earlier task before mBaseAsyncTask is reassigned.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext,
                new UpdateNormalPwdRequestCallBack(), tipMsg);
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

    public class UpdateNormalPwdRequestCallBack implements RequestCallBack<BaseResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            try {
                // Any exception becomes a BaseXJException with a fixed message, dropping the
                // original cause.
                return RequestApi.updateNormalPwd(request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, BaseResponse data) {
            if ("100".equals(code) && data != null) {
                // The password dialog is closed before the caller's callback runs; a failed change
                // leaves it open.
                DialogManager.getInstance().closeUpdatePwdDialog();
                callBack.onActionResult(code, data);
            } else if ("2000".equals(code)) {
                // Sign-out: the user is cleared before the UI teardown, and login starts only
                // after activities, dialogs and floating views are closed.
                ToastUtil.showToast(msg, mContext);
                UserManager.setUserInfo(null);
                XJActivityManager.getInstance().closeAllActivity();
                DialogManager.getInstance().closeAllDialog();
                FloatWindowManager.getInstance().releaseAllViews();
                UserManager.login(mContext);
                if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            } else {
                // Any other code, or "100" with a null reply, only shows the server message.
                ToastUtil.showToast(msg, mContext);
            }
        }

    }
}
