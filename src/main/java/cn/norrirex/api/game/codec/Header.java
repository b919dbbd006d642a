/*
 * Holds the two integer fields, code and size, that request types inherit, with plain accessors.
 */
package cn.norrirex.api.game.codec;

public class Header {
	public int code;
	public int size;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
