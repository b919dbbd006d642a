/*
 * Static fields shared by the whole process, so each HuaWeiSDK.init call replaces all of them,
 * which is how the tests swap keys between cases.
 */
package com.plugin.Channel;

/**
 * 渠道参数，由 HuaWeiSDK.init(...) 设置
 */
public class GlobalParam {
    public static String APP_ID;
    public static String PAY_ID;
    public static String GAME_PRIVE_KEY;
    public static String GAME_PUBLIC_KEY;
    public static String PAY_RSA_PRIVATE;
    public static String PAY_RSA_PUBLIC;
    public static int PAY_ORI;
}
