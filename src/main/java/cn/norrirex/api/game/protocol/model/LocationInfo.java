/*
 * Writes the coordinates as a JSON object of bare numbers, using Java's double-to-text, so 121.5
 * stays 121.5 and 0 becomes 0.0.
 */
package cn.norrirex.api.game.protocol.model;

/**
 * Where the device is.
 */
public class LocationInfo {
    public double latitude;
    public double longitude;

    public String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"latitude\":" + latitude + ",");
        sb.append("\"longitude\":" + longitude + "}");
        return sb.toString();
    }
}
