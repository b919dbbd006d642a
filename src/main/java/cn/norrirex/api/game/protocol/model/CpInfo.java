/*
 * Writes the provider id and channel as a two-member JSON object by plain concatenation; a null
 * field comes out as the quoted text "null".
 */
package cn.norrirex.api.game.protocol.model;

/**
 * The content provider and the channel the game ships through.
 */
public class CpInfo {
    public String cpId;
    public String channel;

    public String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"cp_id\":\"" + cpId + "\",");
        sb.append("\"channel\":\"" + channel + "\"}");
        return sb.toString();
    }
}
