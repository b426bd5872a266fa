/*
 * Account record used by the login and register callbacks and by the saved-account table. All ten
 * fields are strings. The copy constructor can leave out the password, which gives a copy that has
 * no password.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the default id and earlier
 * serialized forms fail to read.
 */
public class UserInfo implements Serializable {
    private String loginName;
    private String loginPwd;
    private String token;
    private String gameId;
    private String gameName;
    private String lastLoginTime;
    private String userNo;
    private String avatar;
    private String bindMobileNo;
    /**
     * It has no setter and is not one of UserInfoDao's columns, so an account read back from the
     * database has it null.
     */
    private String isCertification;

    public UserInfo() {
    }

    /** Copies src; the password only when withPwd is true. */
    public UserInfo(UserInfo src, boolean withPwd) {
        this.loginName = src.loginName;
        if (withPwd) {
            this.loginPwd = src.loginPwd;
        }
        this.token = src.token;
        this.gameId = src.gameId;
        this.gameName = src.gameName;
        this.lastLoginTime = src.lastLoginTime;
        this.userNo = src.userNo;
        this.avatar = src.avatar;
        this.bindMobileNo = src.bindMobileNo;
        this.isCertification = src.isCertification;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBindMobileNo() {
        return bindMobileNo;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public String getIsCertification() {
        return isCertification;
    }
}
