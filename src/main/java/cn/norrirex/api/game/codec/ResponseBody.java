/*
 * Holds a decoded response body as an error number, an error message and a JSON object of data,
 * each read and set through accessors. toString prints all three under snake_case labels.
 */
package cn.norrirex.api.game.codec;

import org.json.JSONObject;

/**
 * 通信协议中的body部分 json
 */
public class ResponseBody {

	private int errorNo;
	private String errorInfo;
	private JSONObject data;

	public int getErrorNo() {
		return errorNo;
	}

	public void setErrorNo(int errorNo) {
		this.errorNo = errorNo;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "RespBody [error_no=" + errorNo + ", error_info=" + errorInfo + ", data=" + data + "]";
	}

}
