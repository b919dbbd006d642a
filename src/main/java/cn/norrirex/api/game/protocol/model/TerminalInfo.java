/*
 * Writes the device model and OS version as a JSON object of two quoted strings; LoginReq nests it
 * under "terminal_info".
 */
package cn.norrirex.api.game.protocol.model;

/**
 * The device that sends the request.
 */
public class TerminalInfo {
    public String model;
    public String osVersion;

    public String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"model\":\"" + model + "\",");
        sb.append("\"os_version\":\"" + osVersion + "\"}");
        return sb.toString();
    }
}
