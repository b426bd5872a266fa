/*
 * Names the folders and resource file that make up the SDK's working directory, plus a fixed
 * digest string for that resource.
 */
package com.calvira.sdk.constant;

import java.io.File;

public class FileConstants {
    public static String XJ_FOLDER_PATH = "XJ_SuperSDK_YC";

    public static String XJ_CRASH_PATH = "Crash";

    public static String XJ_LOG_PATH = "Log";

    public static String XJ_CHECK_PATH = "Check";

    public static String XJ_SCREEN_SHOT_PATH = "ScreenShort";

    public static String XJ_PUBLIC_PATH = "Public";

    public static String XJ_DB_PATH = "DataBase";

    public static String XJ_RES_PATH = "Resource";

    public static String XJ_RES_NAME = "XJRes.apk";

    /**
     * Built once at class load from the fields above, e.g. XJ_SuperSDK_YC/Resource/XJRes.apk with
     * a "/" separator; reassigning those fields later does not change it.
     */
    public static String XJ_RES_URI = XJ_FOLDER_PATH + File.separator + XJ_RES_PATH + File.separator + XJ_RES_NAME;

    public static final String RES_MD5_VALUE = "612A97A604FE143586DDA23653B6B7B9";
}
