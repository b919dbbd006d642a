package cn.norrirex.api.game;

/**
 * Values the game sets at start.
 */
public class GlobalParams {
    public static String appKey;
    public static String appSecret;
    public static String channelCode;

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getChannelCode() {
        return channelCode;
    }
}
