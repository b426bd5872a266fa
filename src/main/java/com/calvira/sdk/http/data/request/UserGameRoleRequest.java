/*
 * Role-report payload: grade, role name, role id, server number and game name, all set-only
 * strings on top of the shared account fields.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class UserGameRoleRequest extends BaseRequest {
    /**
     * Grade is a string, so numeric levels must be converted by callers, for example 30 becomes
     * "30".
     */
    private String gamersGrade;
    private String gamersRole;
    private String gamersRoleId;
    private String serverNum;
    private String gameName;

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
