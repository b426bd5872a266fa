package com.calvira.sdk.entity;

/**
 * WeChat (SwiftPass) order data from the server. WinXinPayControl posts req_url and sends every
 * other field, read by reflection, as the XML body.
 */
public class WeiXinPay {
    private String req_url;
    private String service;
    private String version;
    private String charset;
    private String sign_type;
    private String mch_id;
    private String out_trade_no;
    private String body;
    private String total_fee;
    private String mch_create_ip;
    private String notify_url;
    private String callback_url;
    private String nonce_str;
    private String sign;

    public String getReq_url() {
        return req_url;
    }
}
