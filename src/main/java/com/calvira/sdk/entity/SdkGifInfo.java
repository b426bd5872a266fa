/*
 * Gift record with id, name and content strings; isGet is the only field that has a setter.
 */
package com.calvira.sdk.entity;

public class SdkGifInfo {
    private String id;
    private String name;
    private String content;
    private String isGet;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getIsGet() {
        return isGet;
    }

    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }
}
