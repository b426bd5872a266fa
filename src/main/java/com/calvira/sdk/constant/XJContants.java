/*
 * Holds the SDK's global settings as static fields. These cover game identity and package strings
 * that start empty and can be reassigned, fixed version strings, display options, server addresses
 * and feature switches. Several debug switches are derived from ENV when the class loads.
 */
package com.calvira.sdk.constant;

import com.calvira.sdk.util.ScreenType;

public class XJContants {

    /**
     * 每一款游戏独一无二的渠道ID
     */
    public static String GAMEID = "";
    public static String PID = "";
    public static String WEBGAMECONFIG = "";
    /**
     * 支付中，每一款游戏SDK独一无二的版本号
     */
    public static final String JAR_VERSION = "1.6.0";

    /**
     * 每一款游戏SDK独一无二的版本号
     */
    public static final String SDK_VERSION = "1.6.0";

    /**
     * 包名
     */
    public static String PACKAGE_NAME = "";

    /**
     * 游戏名称
     */
    public static String GAMENAME = "";

    /**
     * 游戏版本号
     */
    public static String GAMEVERSION = "1.6.0";

    /**
     * 简介
     */
    public static String INTRODUCTION = "";
    public static String ENV = XJConfig.RELEASE;
    /**
     * true 全屏  false 不全屏
     */
    public static boolean FULL_SCREEN = true;
    /**
     * 屏幕方向，默认竖屏
     */
    public static int SCREEN_TYPE = ScreenType.SCREEN_PORTRAIT;

    /**
     * Each switch is final and computed once at class initialization from ENV's starting value,
     * XJConfig.RELEASE. Every !ENV.equals switch therefore comes out false and CRASHHANDLE_SWITCH
     * true, and changing ENV later does not update any of them.
     */
    public static final boolean LOG_SWITCH = !ENV.equals(XJConfig.RELEASE);

    public static final boolean SFT_PAY_SWITCH = !ENV.equals(XJConfig.RELEASE);


    public static final boolean SUBMIT_TOAST_SWITCH = !ENV.equals(XJConfig.RELEASE);


    public static final boolean SOURCE_SWITCH = !ENV.equals(XJConfig.RELEASE);


    public static final boolean IMAGELOAD_LOG_SWITCH = !ENV.equals(XJConfig.RELEASE);


    public static final boolean CRASHHANDLE_SWITCH = ENV.equals(XJConfig.RELEASE);

    public static String YL_RES_PACKAGE_NAME = "com.calvira.sdk";

    // 正式地址
    public static String releaseUrl = "https://pay-api.sample-game.example";
    // 测试地址
    public static String testUrl = "https://pay-api.sample-game.example";

    // 开发地址
    public static String devUrl = "http://203.0.113.10:7080";

    /**
     * These flags are non-final statics, so any class can change them at runtime.
     */
    public static  String isCertification="0";

    public static  String reBindPhone="";

    public static  boolean isReImg=false;


    /**
     * 功能开关
     */
    //人机验证开关
    public static String actionCode = "101";
    public static String actionCodeStatusCaptchaId="";


    //热云统计开关
    public static String hotCloudStatistics = "101";
    public static String hotCloudStatisticsStatusAndroidAppKey="";


}
