/*
 * Binds a phone by running RequestApi.binPhone with a BindRequest on a BaseAsyncTask and sorting
 * the outcome in onResponse. A successful result goes to the caller's ActionCallBack, "2000"
 * clears the session and calls UserManager.login, and everything else becomes a toast.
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
import com.calvira.sdk.http.data.request.BindRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class BindControl extends BaseControl<BindRequest> {

    public BindControl(Context mContext, BindRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // The same cancelTask that cancel() uses runs first, before mBaseAsyncTask is overwritten.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext, new BindRequestCallBack(),tipMsg);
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

    public class BindRequestCallBack implements RequestCallBack<BaseResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.binPhone(request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String actionCode, String errorMsg, BaseResponse response) {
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
                // Notifies the registered logout listener only when one exists, after login has
                // been called.
                if(CallBackManager.getInstance().getLogoutAccountCallBack() != null){
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            }else{
                // Covers "201" with the response msg or fixed failure text, and "202" with the
                // no-network text.
                ToastUtil.showToast(errorMsg,mContext);
            }
        }
    }
}
