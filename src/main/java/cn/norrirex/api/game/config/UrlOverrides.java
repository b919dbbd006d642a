/*
 * Keeps run-time URL overrides in static fields shared by the whole process, so a value stays
 * until it is reassigned. An empty string counts as unset, as NetUtilTest shows for url2.
 */
package cn.norrirex.api.game.config;

/**
 * Base URLs that the game sets while running. They win over the configured and built-in ones;
 * null when unset.
 */
public class UrlOverrides {
    public static String url1;
    public static String url2;
    public static String url3;

    public static String getUrl1() {
        return url1;
    }

    public static String getUrl2() {
        return url2;
    }

    public static String getUrl3() {
        return url3;
    }
}
