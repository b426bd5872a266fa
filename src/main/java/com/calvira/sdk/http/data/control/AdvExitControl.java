/*
 * Sends an AdvRequest through RequestApi.exitAdv on a BaseAsyncTask and routes the resulting
 * action code. onPost starts the task, the inner callback makes the call, and onResponse decides
 * what follows. Success goes to the caller's ActionCallBack, "2000" tears down the session and
 * calls UserManager.login, and any other outcome only shows a toast.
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
import com.calvira.sdk.http.data.request.AdvRequest;
import com.calvira.sdk.http.data.response.AdvResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class AdvExitControl extends BaseControl<AdvRequest> {

    public AdvExitControl(Context mContext, AdvRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // onPost calls cancelTask before replacing mBaseAsyncTask, and cancel() uses the same
        // routine, so both paths cancel in one way.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<AdvResponse>(mContext, new AdvRequestCallBack(),tipMsg);
        // From Honeycomb on, the task goes to the shared thread pool so it does not wait behind
        // other AsyncTasks on the default serial executor; execute() is the only option before
        // that.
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

    private class AdvRequestCallBack implements RequestCallBack<AdvResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public AdvResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.exitAdv(request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String actionCode, String errorMsg, AdvResponse response) {
            if(actionCode == "100" && response != null){
                callBack.onActionResult(actionCode, response);
            }else if("2000".equals(actionCode)){
                ToastUtil.showToast(errorMsg,mContext);
                // 清除用户信息
                UserManager.setUserInfo(null);
                // 关闭所有页面
                XJActivityManager.getInstance().closeAllActivity();
                // 关闭所有dialog
                DialogManager.getInstance().closeAllDialog();
                // 关闭悬浮窗
                FloatWindowManager.getInstance().releaseAllViews();
                // 重新调登陆
                UserManager.login(mContext);
                // The logout listener is optional; without one, the teardown and login above still
                // run.
                if(CallBackManager.getInstance().getLogoutAccountCallBack() != null){
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            }else{
                ToastUtil.showToast(errorMsg,mContext);
            }
        }
    }
}
