/*
 * Login request like LoginReq that also carries a list of GlobalParams update records. toJson
 * writes the same three members and then an "update_result" array with one object per record,
 * again without outer braces. All three parts and the list must be non-null before toJson is
 * called, or it throws NullPointerException.
 */
package cn.norrirex.api.game.request;

import cn.norrirex.api.game.GlobalParams;
import cn.norrirex.api.game.codec.Header;
import cn.norrirex.api.game.protocol.model.CpInfo;
import cn.norrirex.api.game.protocol.model.LocationInfo;
import cn.norrirex.api.game.protocol.model.TerminalInfo;

import java.util.ArrayList;

public class LoginReqWithResults extends Header {
    private TerminalInfo terminalInfo;
    private CpInfo cpInfo;
    private LocationInfo locationInfo;
    /**
     * The records are written in list order into the update_result array; toString leaves them
     * out.
     */
    private ArrayList<GlobalParams> updateResults;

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

    public ArrayList<GlobalParams> getUpdateResults() {
        return updateResults;
    }

    public void setUpdateResults(ArrayList<GlobalParams> updateResults) {
        this.updateResults = updateResults;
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
        sb.append(locationInfo.toJson() + ",");

        sb.append("\"update_result\":");
        sb.append("[");

        for (int i = 0; i < updateResults.size(); i++) {
            GlobalParams record = updateResults.get(i);
            sb.append("{");

            sb.append("\"sdkversion\":");
            // sdkversion is appended without quotes. time and result are placed inside quotes as
            // their string form, so a null time becomes "null" in quotes.
            sb.append(record.getSdkversion());
            sb.append(",");
            sb.append("\"time\":");
            sb.append("\"" + record.getTime() + "\"");
            sb.append(",");
            sb.append("\"result\":");
            sb.append("\"" + record.getResult() + "\"");
            // Every record except the last closes with "},", so two records give [{...},{...}] and
            // an empty list gives [].
            if (i != updateResults.size() - 1) {
                sb.append("},");
            } else {
                sb.append("}");
            }
        }
        sb.append("]");

        return sb.toString();
    }
}
