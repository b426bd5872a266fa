package com.calvira.sdk.entity;

public class PayVoucher {
    private String type_name;
    private String type_etime;
    private String using;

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
