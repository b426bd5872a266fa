/*
 * Runs one request off the UI thread and reports its outcome to a RequestCallBack as a string
 * code. The UI thread calls onPreExecute, which shows a loading dialog when tipMsg is non-empty.
 * The worker's doInBackground classifies the request as "100", "201" or "202", and onPostExecute
 * then closes that dialog, derives actionCode and errorMsg, and calls onResponse. mResult and
 * mInterrupt carry state between the two threads.
 */
package com.calvira.sdk.http.data.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.LogUtil;

public class BaseAsyncTask<T> extends AsyncTask<Void,Void,String> {
    private Context mContext;
    private RequestCallBack<T> mCallBack;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute. It stays null when
     * mCallBack is null or when the request throws before returning.
     */
    private T mResult;
    private String actionCode;
    private String errorMsg;
    private String tipMsg;
    private boolean mInterrupt = false;
    public BaseAsyncTask(Context context,RequestCallBack<T> requestCallBack,String tipMsg){
        this.mCallBack = requestCallBack;
        this.mContext = context;
        this.tipMsg = tipMsg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(mCallBack != null){
            // The callback hears about the start before the dialog opens, and both happen on the
            // UI thread before doInBackground runs.
            mCallBack.onPreExecute();
        }
        if(!TextUtils.isEmpty(tipMsg)){
            DialogManager.getInstance().showLoadingDialog(mContext,tipMsg);
        }
    }

    @Override
    protected String  doInBackground(Void... params) {
        try {
            // onCancel and onCancelled set this flag. A task cancelled before this point ends
            // without calling the request; being cancelled, it reports nothing to its callback.
            if(mInterrupt){
                return "202";
            }
            if (!CheckUtil.checkNetworkConnection(mContext)) {
                return "202";
            }
            if(mCallBack != null) {
                mResult = mCallBack.doInBackground();

                // A BaseResponse whose own code is not "100" counts as a failure even though the
                // call returned. A null result, or one that is not a BaseResponse, falls through
                // to "100".
                if (mResult instanceof BaseResponse && !((BaseResponse) mResult).getCode().equals("100")) {
                    return "201";
                }
            }
            return "100";
        } catch (BaseXJException e) {
            LogUtil.e(e.getSimpleMsg());
            return "201";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if(!TextUtils.isEmpty(tipMsg)){
            DialogManager.getInstance().closeLoadingDialog();
        }

        if(result == "100") {
            this.actionCode = "100";
        }else if(result == "201"){
            this.actionCode = "201";
            errorMsg = "网络加载失败，请稍后重试";
            // For a BaseResponse failure, the response's msg and code replace the fixed text. For
            // example, a response with code "2000" leaves doInBackground as "201" and reaches
            // onResponse as actionCode "2000". After a BaseXJException, mResult is still null, so
            // the fixed message stays with actionCode "201".
            if(mResult instanceof BaseResponse){
                errorMsg = ((BaseResponse) mResult).getMsg();
                actionCode = ((BaseResponse) mResult).getCode();
            }
        }else if(result == "202"){
            // 网络错误
            actionCode = "202";
            errorMsg = "您的网络未连接，请先连接网络";
        }

        // With a null callback the task still opens and closes the dialog but reports nothing.
        if (mCallBack != null) {
            mCallBack.onResponse(actionCode, errorMsg, mResult);
        }
    }
    /**
     * 取消线程
     */
    public void onCancel(){
        mInterrupt = true;
        cancel(true);
        // A cancelled task skips onPostExecute, so the loading dialog it showed is closed here.
        if(getStatus() == Status.RUNNING && !TextUtils.isEmpty(tipMsg)){
            DialogManager.getInstance().closeLoadingDialog();
        }
    }
    @Override
    protected void onCancelled() {
        mInterrupt = true;
        super.onCancelled();
    }
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCancelled(String s) {
        mInterrupt = true;
        super.onCancelled(s);
    }
}
