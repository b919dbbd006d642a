/* Stand-in for the game's SDK control, which loads the channel plug-in: an item to buy. */
package com.daqu.sdk.control.data;

public class ConsumeCodeEntity {
    private final String key;
    private final int feeNum;
    private final String name;

    /** @param feeNum the price in fen */
    public ConsumeCodeEntity(String key, int feeNum, String name) {
        this.key = key;
        this.feeNum = feeNum;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public int getFeeNum() {
        return feeNum;
    }

    public String getName() {
        return name;
    }
}
