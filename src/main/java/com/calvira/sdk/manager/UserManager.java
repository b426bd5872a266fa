package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;

/**
 * The logged-in user (null when logged out) and the ways into the login screens.
 */
public class UserManager {

    private static UserInfo mUserInfo;

    public static UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * Logs the last saved account in again (LoginLoadingDialog), or opens the login dialog when
     * no account with a password is saved.
     */
    public static void autoLogin(Activity activity) {
        UserInfo last = getLastLoginUserInfo(activity);
        if (last != null && !TextUtils.isEmpty(last.getLoginName()) && !TextUtils.isEmpty(last.getLoginPwd())) {
            DialogManager.getInstance().showLoginLoadingDialog(activity, last.getLoginName(), last.getLoginPwd());
        } else {
            login(activity);
        }
    }

    /** Opens the login dialog filled with the last saved account, if any. */
    public static void login(Context context) {
        UserInfo last = getLastLoginUserInfo(context);
        if (last != null) {
            login(context, last.getLoginName(), last.getLoginPwd());
        } else {
            login(context, "", "");
        }
    }

    public static void login(Context context, String account, String passwd) {
        DialogManager.getInstance().showLoginDialog(context, account, passwd);
    }

    private static UserInfo getLastLoginUserInfo(Context context) {
        UserInfoDao userInfoDao = new UserInfoDao(context);
        UserInfo last = userInfoDao.getLastLoginUserInfo();
        userInfoDao.closeDataBase();
        return last;
    }
}
