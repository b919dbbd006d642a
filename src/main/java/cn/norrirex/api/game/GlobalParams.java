/*
 * Holds one update result as public fields that callers set directly, with getters that read them
 * back; LoginReqWithResults writes a list of these as its "update_result" array.
 */
package cn.norrirex.api.game;

/**
 * One update result that a login request reports: the SDK version, its time and the result.
 */
public class GlobalParams {
    public int sdkversion;
    public String time;
    public String result;

    public int getSdkversion() {
        return sdkversion;
    }

    public String getTime() {
        return time;
    }

    public String getResult() {
        return result;
    }
}
