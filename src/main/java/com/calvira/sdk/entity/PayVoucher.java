/*
 * Record fixed by its constructor: type name, type end time and a using value, all strings, with
 * no setters.
 */
package com.calvira.sdk.entity;

public class PayVoucher {
    private String type_name;
    private String type_etime;
    private String using;

    public PayVoucher(String type_name, String type_etime, String using) {
        this.type_name = type_name;
        this.type_etime = type_etime;
        this.using = using;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_etime() {
        return type_etime;
    }

    public String getUsing() {
        return using;
    }
}
