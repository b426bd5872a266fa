// Stand-in for SwiftPass's com.switfpass.pay.MainApplication: only its trade-type constant is used.
package com.switfpass.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
