/*
 * Runs RequestApi.exchangeVoucher with a ConvertRequest on a BaseAsyncTask and routes the outcome
 * in onResponse. A successful response reaches the caller's ActionCallBack, "2000" clears the
 * session and calls UserManager.login, and other outcomes show errorMsg as a toast.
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
import com.calvira.sdk.http.data.request.ConvertRequest;
import com.calvira.sdk.http.data.response.ConvertResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 兑换代金券
 */
public class ConvertControl extends BaseControl<ConvertRequest> {

    public ConvertControl(Context mContext, ConvertRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Uses the same cancelTask that cancel() calls, before mBaseAsyncTask is overwritten.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<ConvertResponse>(mContext, new ConvertRequestCallBack(), tipMsg);
        // From Honeycomb on, the task goes to the thread pool so it is not serialised behind other
        // AsyncTasks; earlier platforms use execute().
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

    public class ConvertRequestCallBack implements RequestCallBack<ConvertResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public ConvertResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.exchangeVoucher(request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String actionCode, String errorMsg, ConvertResponse response) {
            if (actionCode == "100" && response != null) {
                callBack.onActionResult(actionCode, response);
            } else if ("2000".equals(actionCode)) {
                ToastUtil.showToast(errorMsg, mContext);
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
                // A registered logout listener is told to switch only after the teardown and login
                // above; without one, nothing more happens.
                if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            } else {
                // Shows the errorMsg chosen in BaseAsyncTask: the response msg or fixed text for
                // "201", or the no-network text for "202".
                ToastUtil.showToast(errorMsg, mContext);
            }
        }
    }
}
