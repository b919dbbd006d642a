/*
 * Wraps one URL string that cannot change; NetUtil's download getters return it with the base and
 * the path already joined.
 */
package cn.norrirex.api.game.protocol.model;

/**
 * A download address.
 */
public class DownloadUrl {
    private final String url;

    public DownloadUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
