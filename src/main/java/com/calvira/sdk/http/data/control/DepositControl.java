/*
 * Calls RequestApi.getGiftByUserNo with a BaseRequest on a BaseAsyncTask and sorts the outcome in
 * onResponse. A non-null "100" result goes to the caller's ActionCallBack, "2000" clears the
 * session and calls UserManager.login, and every other outcome becomes a toast.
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
import com.calvira.sdk.http.data.response.DepositResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class DepositControl extends BaseControl<BaseRequest> {

    public DepositControl(Context mContext, BaseRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // cancelTask runs first, the same call cancel() makes, before a new task replaces
        // mBaseAsyncTask.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<DepositResponse>(mContext, new DepositRequestCallBack(),tipMsg);
        // The thread pool lets this task run in parallel with others from Honeycomb on; before
        // that, execute() is used.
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

    public class DepositRequestCallBack implements RequestCallBack<DepositResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public DepositResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.getGiftByUserNo(request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String actionCode, String errorMsg, DepositResponse response) {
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
                // The logout listener is optional; when it is absent, the teardown and login still
                // run.
                if(CallBackManager.getInstance().getLogoutAccountCallBack() != null){
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            }else{
                // Covers "201", "202", and a "100" outcome with a null response, each shown with
                // the errorMsg BaseAsyncTask set.
                ToastUtil.showToast(errorMsg,mContext);
            }
        }
    }
}
