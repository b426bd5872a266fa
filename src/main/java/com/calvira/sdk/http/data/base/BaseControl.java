package com.calvira.sdk.http.data.base;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;

/**
 * Base of every control: keeps the request, the loading text and the caller's callback, and the
 * task that posts the request.
 */
public abstract class BaseControl<T extends BaseRequest> {

    protected Context mContext;
    protected T request;
    protected String tipMsg;
    protected ActionCallBack callBack;
    protected BaseAsyncTask<?> mBaseAsyncTask;

    public BaseControl(Context mContext, T request, String tipMsg, ActionCallBack callBack) {
        this.mContext = mContext;
        this.request = request;
        this.tipMsg = tipMsg;
        this.callBack = callBack;
    }

    public abstract void onPost();

    public abstract void cancel();

    /** 取消当前请求 */
    public void cancelTask() {
        if (mBaseAsyncTask != null) {
            mBaseAsyncTask.onCancel();
        }
    }
}
