/*
 * Login request that adds terminal, CP and location info to the code and size inherited from
 * Header. toJson joins the JSON of the three parts as "terminal_info", "cp_info" and
 * "location_info" members, separated by commas but with no surrounding braces, so the caller must
 * wrap the text in an object. All three parts must be set before toJson is called, or it throws
 * NullPointerException.
 */
package cn.norrirex.api.game.request;

import cn.norrirex.api.game.codec.Header;
import cn.norrirex.api.game.protocol.model.CpInfo;
import cn.norrirex.api.game.protocol.model.LocationInfo;
import cn.norrirex.api.game.protocol.model.TerminalInfo;

public class LoginReq extends Header {
    private TerminalInfo terminalInfo;
    private CpInfo cpInfo;
    private LocationInfo locationInfo;

    public TerminalInfo getTerminalInfo() {
        return terminalInfo;
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public CpInfo getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(CpInfo cpInfo) {
        this.cpInfo = cpInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    @Override
    public String toString() {
        return "UserLoginReq [terminal_info=" + terminalInfo + ", cp_info=" + cpInfo + ", location_info="
                + locationInfo + "]";
    }

    public String toJson() {
        StringBuffer sb = new StringBuffer();

        sb.append("\"terminal_info\":");
        sb.append(terminalInfo.toJson() + ",");

        sb.append("\"cp_info\":");
        sb.append(cpInfo.toJson() + ",");

        sb.append("\"location_info\":");
        sb.append(locationInfo.toJson());
        return sb.toString();
    }
}
