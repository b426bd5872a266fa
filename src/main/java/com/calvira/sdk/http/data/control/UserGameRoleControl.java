/*
 * Reports the player's game role to the server in the background and reacts to three outcomes.
 * onPost cancels any earlier task and starts a BaseAsyncTask driven by
 * UserGameRoleRequestCallBack. Its doInBackground calls RequestApi.userGameRole with the request
 * alone, without the context. onResponse passes success to the optional callBack. Code 2000 clears
 * the user, tears down the SDK's screens and calls login again. Anything else shows the server
 * message.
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
import com.calvira.sdk.http.data.request.UserGameRoleRequest;
import com.calvira.sdk.http.data.response.UserGameRoleResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 文件描述：角色信息上报接口（callBack 可以为 null）
 * @see RequestApi#userGameRole(UserGameRoleRequest)
 */
public class UserGameRoleControl extends BaseControl<UserGameRoleRequest> {

    public UserGameRoleControl(Context mContext, UserGameRoleRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Runs before mBaseAsyncTask is replaced, so the previous task can still be cancelled.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<UserGameRoleResponse>(mContext,
                new UserGameRoleRequestCallBack(), tipMsg);
        // The pool executor lets this report run in parallel with other AsyncTasks; execute is the
        // fallback when hasHoneycomb returns false.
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

    private class UserGameRoleRequestCallBack implements RequestCallBack<UserGameRoleResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public UserGameRoleResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.userGameRole(request);
            } catch (Exception e) {
                // Any exception, whatever its cause, is reported with this one network hint.
                throw new BaseXJException("角色信息提交异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, UserGameRoleResponse data) {
            // Success needs both code 100 and a non-null body. A 100 with null data skips both
            // branches below and lands in the final else, which toasts msg.
            if ("100".equals(code) && data != null) {
                if (callBack != null) {
                    callBack.onActionResult(code, data);
                }
            } else if ("2000".equals(code)) {
                ToastUtil.showToast(msg, mContext);
                // 清除数据，关闭Activity，关闭Dialog，跳转注册登陆页面
                UserManager.setUserInfo(null);
                XJActivityManager.getInstance().closeAllActivity();
                DialogManager.getInstance().closeAllDialog();
                FloatWindowManager.getInstance().releaseAllViews();

                UserManager.login(mContext);

                // The logout callback is optional; when registered, the game gets onSwitch only
                // after the SDK has already reset itself.
                if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            } else {
                ToastUtil.showToast(msg, mContext);
            }
        }
    }
}
