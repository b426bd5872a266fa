/*
 * Runs an account registration request on a background task and, on success, turns the reply into
 * the signed-in user. onPost wraps the inner RequestCallBack in a BaseAsyncTask. Its
 * doInBackground calls RequestApi.register and its onResponse handles the result, while cancel
 * stops the task. On success the new account is stored locally and made the current user. It is
 * then reported, in this order, to the registered listener, to the caller's ActionCallBack and to
 * a certification dialog.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.response.RegisterResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 文件描述：注册接口
 * @see RequestApi#register(android.content.Context, RegisterRequest)
 */
public class RegisterControl extends BaseControl<RegisterRequest> {

    public RegisterControl(Context mContext, RegisterRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // cancelTask() runs while mBaseAsyncTask still refers to any earlier task, before that
        // field is replaced on the next line.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask<RegisterResponse>(mContext,
                new RegisterRequestCallBack(), tipMsg);
        // executeOnExecutor exists only from Honeycomb (API 11) on, where it runs the task on the
        // shared thread pool instead of the serial default; older platforms fall back to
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

    private class RegisterRequestCallBack implements RequestCallBack<RegisterResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public RegisterResponse doInBackground() throws BaseXJException {
            // Any failure, network or parsing, is replaced by a BaseXJException carrying one fixed
            // user-facing message, so the original cause is not passed on.
            try {
                return RequestApi.register(mContext, request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, RegisterResponse data) {
            // The local "isRegister" broadcast goes out before the result is checked, so receivers
            // hear of every response, failed ones included.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("isRegister"));
            // Success needs both the code "100" and a non-null reply; anything else takes the
            // toast-and-fail branch below.
            if ("100".equals(code) && data != null) {
                UserInfo model = data.getData();
                UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
                UserInfo mUserInfo = new UserInfo();
                // Login name and password come from the request, and the remaining fields come
                // from the reply's UserInfo.
                mUserInfo.setLoginName(request.getLoginName());
                mUserInfo.setAvatar(model.getAvatar());
                mUserInfo.setUserNo(model.getUserNo());
                mUserInfo.setLoginPwd(request.getPlainPwd());
                mUserInfo.setBindMobileNo(model.getBindMobileNo());
                mUserInfo.setGameId(model.getGameId());
                mUserInfo.setGameName(model.getGameName());
                mUserInfo.setLastLoginTime(model.getLastLoginTime());
                mUserInfo.setToken(model.getToken());

                // Overwrites the game name set above, falling back to XJContants.GAMENAME when the
                // reply's name is null or empty.
                mUserInfo.setGameName(TextUtils.isEmpty(model.getGameName()) ?
                        XJContants.GAMENAME : model.getGameName());
                // Resets the shared certification, image and bind-phone flags for the newly
                // registered account before it becomes current.
                XJContants.isCertification = "0";
                XJContants.isReImg = false;
                XJContants.reBindPhone = "";
                // The account is saved through UserInfoDao first, then a copy becomes the current
                // user, and the listener below receives a further copy.
                mUserInfoDao.insert(mUserInfo);
                UserManager.setUserInfo(new UserInfo(mUserInfo, false));

                if (XJContants.hotCloudStatistics.equals("100")) {
                    Tracking.setRegisterWithAccountID(mUserInfo.getLoginName());
                }
                if (CallBackManager.getInstance().getRegisterCallBack() != null) {
                    CallBackManager.getInstance().getRegisterCallBack().onRegisterSuccess(new UserInfo(mUserInfo, false));
                }
                // Passes the reply body's own code, data.getCode(), rather than the code argument
                // checked above.
                callBack.onActionResult(data.getCode(), data);
                DialogManager.getInstance().showCertificationDialog(mContext);
            } else {
                ToastUtil.showToast(msg, mContext);
                if (CallBackManager.getInstance().getRegisterCallBack() != null) {
                    CallBackManager.getInstance().getRegisterCallBack().onRegisterFail();
                }
            }
        }
    }

}
