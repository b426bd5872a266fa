/*
 * Holds the four account fields shared by every request class shown here; each subclass adds its
 * own fields and inherits these through plain getters and setters. Implementing Serializable lets
 * instances go through Java serialization.
 */
package com.calvira.sdk.http.data.base;

import java.io.Serializable;

public class BaseRequest implements Serializable {
    /**
     * No defaults are given, so each field stays null until a caller sets it.
     */
    private String userNo;
    private String pid;
    private String introduction;
    private String loginName;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
