/*
 * Read-only record of name, end time, key and logo strings, with no constructor or setters.
 */
package com.calvira.sdk.entity;

public class Deposit {
    private String name;
    private String endTime;
    private String key;
    private String logo;

    public String getName() {
        return name;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getKey() {
        return key;
    }

    public String getLogo() {
        return logo;
    }
}
