/*
 * Read-only user profile: avatar URL, birthday, sex, work and income details, a QQ number, a
 * nickname and a three-level address, all strings.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * It uses default serialization with no declared serialVersionUID, so renaming or retyping a field
 * makes earlier serialized copies unreadable.
 */
public class PersonalInfo implements Serializable {
    private String avatar_url;
    private String birthdayTime;
    private String sex;
    private String industry;
    private String income;
    private String qq;
    private String nickName;
    private String province;
    private String city;
    private String area;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBirthdayTime() {
        return birthdayTime;
    }

    public String getSex() {
        return sex;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIncome() {
        return income;
    }

    public String getQq() {
        return qq;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
