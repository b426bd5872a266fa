/*
 * Loads coin history by running RequestApi.coinHistory with a BaseRequest on a BaseAsyncTask, then
 * routes the outcome in onResponse. Success reaches the caller's ActionCallBack, "2000" clears
 * user state, closes activities, dialogs and floating windows and calls UserManager.login, and any
 * other result is shown as a toast.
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
import com.calvira.sdk.http.data.response.CoinHistoryResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class CoinHistoryControl extends BaseControl<BaseRequest> {

    public CoinHistoryControl(Context mContext, BaseRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Calls the same cancelTask that cancel() uses before a new task replaces mBaseAsyncTask.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<CoinHistoryResponse>(mContext, new CoinHistoryRequestCallBack(),tipMsg);
        // Runs on the thread pool from Honeycomb on so it does not queue on the default serial
        // executor; older platforms use execute().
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

    public class CoinHistoryRequestCallBack implements RequestCallBack<CoinHistoryResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public CoinHistoryResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.coinHistory(request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String actionCode, String errorMsg, CoinHistoryResponse response) {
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
                // The listener lookup can return null when none is registered, in which case only
                // the teardown and login happen.
                if(CallBackManager.getInstance().getLogoutAccountCallBack() != null){
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            }else{
                // Reached for "201", "202", or "100" with a null response; the toast shows
                // whatever errorMsg BaseAsyncTask set.
                ToastUtil.showToast(errorMsg,mContext);
            }
        }
    }
}
