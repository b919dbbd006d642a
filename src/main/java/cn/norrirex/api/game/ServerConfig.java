/*
 * Supplies fixed base URLs with no trailing slash, so a caller appends a path such as "/n31/dl"
 * directly; they are used when both the override and the Cfg slot are empty.
 */
package cn.norrirex.api.game;

/**
 * Built-in base URLs, used when neither an override nor a configured address is set.
 */
public class ServerConfig {

    public static String getPrimaryEndpoint() {
        return "http://dl1.example.com";
    }

    public static String getSecondaryEndpoint() {
        return "http://dl2.example.com";
    }

    public static String getTertiaryEndpoint() {
        return "http://dl3.example.com";
    }
}
