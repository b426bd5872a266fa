/*
 * Profile-update payload: avatar bytes, nickname, sex, birthday, industry, income, qq, and a
 * province, city and area, all set-only on top of the shared account fields.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

public class UpdatePersonalInfoRequest extends BaseRequest {
    /**
     * The avatar is a raw byte array; setAvatarStr keeps the caller's array reference, not a copy,
     * so later writes to that array change this request.
     */
    private byte[] avatarStr;
    private String nickName;
    private String sex;
    /**
     * Birthday is stored as a string, so its format is whatever the caller provides.
     */
    private String birthdayTime;
    private String industry;
    private String income;
    private String qq;
    private String province;
    private String city;
    private String area;

    public void setAvatarStr(byte[] avatarStr) {
        this.avatarStr = avatarStr;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthdayTime(String birthdayTime) {
        this.birthdayTime = birthdayTime;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
